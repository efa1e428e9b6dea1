/*
 * Gson maps the task answer onto nullable fields. toModel flattens it into a TaskModel with
 * defaults, so only the download URL can still be null.
 */
package drararix.remote

import com.google.gson.annotations.SerializedName

/**
 * The body of every PicWish task answer: a status, a message and the task's data.
 */
data class TaskResponse(
    @SerializedName("status") val status: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: TaskData? = null
) {
    data class TaskData(
        @SerializedName("task_id") val taskId: String? = null,
        @SerializedName("state") val state: Long? = null,
        @SerializedName("progress") val progress: Long? = null,
        @SerializedName("image") val image: String? = null
    )

    /**
     * A missing data block gives an empty task id, state 0 and progress 0; state 0 matches none of
     * the listed states.
     */
    fun toModel(): TaskModel = TaskModel(
        taskId = data?.taskId.orEmpty(),
        state = data?.state ?: 0L,
        progress = data?.progress ?: 0L,
        downloadUrl = data?.image
    )
}

/**
 * One task as the client reads it. States: 1 done; 2 processing; 3 running; 4 queued; -1 error;
 * -2 not found; -3 failed; -5 canceled; -7 timeout; -8 unknown.
 */
data class TaskModel(
    val taskId: String,
    val state: Long,
    val progress: Long,
    val downloadUrl: String?
)
