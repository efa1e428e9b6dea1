package app.queue

import app.entity.QueueItem

/**
 * Arguments are positional, so their order must match each constructor exactly.
 */
fun QueueItem.toQueueModel() = DataQueueModel(
    outputId,
    status,
    app,
    sourceUri,
    destUrl,
    folderPath,
    dateRequest,
    dateResponse
)

fun DataQueueModel.toEntity() = QueueItem(
    getOutputId(),
    getStatus(),
    getApp(),
    getSourceUri(),
    getDestUrl(),
    getFolderPath(),
    getDateRequest(),
    getDateResponse()
)
