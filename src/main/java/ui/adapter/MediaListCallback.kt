/*
 * Each row reports its own queue item, so one implementation serves the whole list.
 */
package ui.adapter

import app.queue.DataQueueModel

/** What a queue row's controls ask for: its retry button, a tap on its preview, its remove button. */
interface MediaListCallback {
    fun onActionClick(item: DataQueueModel)
    fun onItemClick(item: DataQueueModel)
    fun onRemoveClick(item: DataQueueModel)
}
