/*
 * Describes one queued item and how a list diff compares two of them. Items are matched by
 * outputId, and their contents are compared through the data class hash code.
 */
package app.queue

import androidx.recyclerview.widget.DiffUtil
import java.util.Calendar
import java.util.Date

data class DataQueueModel(
    var outputId : String,
    var status: QueueStatus,
    var app: String,
    var sourceUri : String,
    var destUrl : String? = null,
    var folderPath : String? = null,
    var dateRequest : Date = Calendar.getInstance().time,
    var dateResponse : Date? = null

) {
    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<DataQueueModel>() {
            override fun areItemsTheSame(oldItem: DataQueueModel, newItem: DataQueueModel): Boolean =
                oldItem.outputId == newItem.outputId

            // The data class hash covers all eight constructor properties, so a change in any of
            // them normally marks the item as changed.
            override fun areContentsTheSame(oldItem: DataQueueModel, newItem: DataQueueModel): Boolean =
                oldItem.hashCode() == newItem.hashCode()

        }
    }
}
