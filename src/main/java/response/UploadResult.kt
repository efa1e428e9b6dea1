/*
 * Maps the run call's JSON fields output_id and dest_url onto an ApiResponse subclass and turns
 * the result into a queue row.
 */
package response

import api.ApiResponse
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.google.gson.annotations.SerializedName

/** The face-swap run call's answer: the id the result push will name, and the template it runs on. */
class UploadResult : ApiResponse() {
    /**
     * Gson fills these fields by reflection, so a field stays null when its key is absent.
     */
    @SerializedName("output_id")
    val outputId: String? = null

    @SerializedName("dest_url")
    val destUrl: String? = null

    /** The queue row of this job: in progress until its push comes. */
    fun toDataQueueModel(name: String, sourceUri: String) = DataQueueModel(
        outputId = requireNotNull(outputId) { "output_id" },
        status = QueueStatus.IN_PROGRESS,
        app = name,
        sourceUri = sourceUri,
        destUrl = destUrl
    )
}
