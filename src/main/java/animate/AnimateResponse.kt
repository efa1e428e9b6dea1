/*
 * Parses the animate run reply and turns it into the in-progress queue row that waits for the
 * job's push.
 */
package animate

import api.ApiResponse
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.google.gson.annotations.SerializedName

/** The run call's answer: the id the result push will name, and the input it runs on. */
class AnimateResponse : ApiResponse() {
    /**
     * Gson fills outputId from the "output_id" key. When the reply lacks it, toQueueItem throws
     * IllegalArgumentException with message "output_id", so no row is built without an id.
     */
    @SerializedName("output_id")
    val outputId: String? = null
    val input: String? = null

    /** The queue row of this job: in progress until its push comes. */
    fun toQueueItem(displayName: String, sourceUri: String) = DataQueueModel(
        outputId = requireNotNull(outputId) { "output_id" },
        status = QueueStatus.IN_PROGRESS,
        app = displayName,
        sourceUri = sourceUri,
        destUrl = input
    )
}
