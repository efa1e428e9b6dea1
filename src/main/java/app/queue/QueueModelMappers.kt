/*
 * Converts between the QueueItem entity and DataQueueModel. Both directions copy all eight fields
 * by position, so the two constructors must keep the same order.
 */
package app.queue

import app.queue.model.QueueItem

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
    outputId,
    status,
    app,
    sourceUri,
    destUrl,
    folderPath,
    dateRequest,
    dateResponse
)
