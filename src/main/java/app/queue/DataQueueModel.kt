package app.queue

import androidx.recyclerview.widget.DiffUtil
import java.util.Calendar
import java.util.Date

data class DataQueueModel(
    private var outputId : String,
    private var status: QueueStatus,
    private var app: String,
    private var sourceUri : String,
    private var destUrl : String? = null,
    private var folderPath : String? = null,
    private var dateRequest : Date = Calendar.getInstance().time,
    private var dateResponse : Date? = null

) {
    fun getOutputId() =outputId
    fun getApp() =app
    fun getSourceUri()=sourceUri
    fun getDestUrl() = destUrl
    fun getFolderPath()=folderPath
    fun getDateRequest() =dateRequest
    fun getDateResponse()=dateResponse
    fun getStatus() = status
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<DataQueueModel>() {
            // Rows are identified by outputId alone, so a status change updates the row instead of
            // replacing it.
            override fun areItemsTheSame(oldItem: DataQueueModel, newItem: DataQueueModel): Boolean =
                oldItem.getOutputId() == newItem.getOutputId()

            // Compares data-class hashes over all eight constructor fields; equal hashes count as
            // unchanged content.
            override fun areContentsTheSame(oldItem: DataQueueModel, newItem: DataQueueModel): Boolean =
                oldItem.hashCode() == newItem.hashCode()

        }

        fun getDiffCallback() = diffCallback
    }
}
