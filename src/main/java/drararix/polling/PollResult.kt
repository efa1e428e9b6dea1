/*
 * Splits the upload-and-poll outcomes into PollStatus, which is final, and PollProgress, which is
 * not, so a collector can branch on those two types first. Each case carries fixed text, read
 * through message() or reason().
 */
package drararix.polling

import java.io.File

/**
 * What the upload and the task poll give back. A PollStatus ends the job (the accepted upload,
 * the downloaded result, or a failure); a PollProgress reports a task that is still running.
 */
sealed class PollResult {

    sealed class PollStatus(private val text: String) : PollResult() {
        /**
         * open lets a case override the text; PollError builds its text from the exception's
         * message, or uses Error when that is null.
         */
        open fun message(): String = text

        /** The input image could not be read or written for the upload. */
        data object NotFound : PollStatus("The image could not be read")

        /** The upload was accepted; polling goes on with this task id. */
        data class Success(val taskId: String) : PollStatus("Accepted") {
            fun taskId(): String = taskId
        }

        data object PollStatusError : PollStatus("The request failed")
        data object PollStatusNotFound : PollStatus("The task was not found")
        /**
         * The progress value is put into the text, so a timeout at 40 reads The task timed out at
         * 40%.
         */
        data class PollStatusTimeout(val progress: Long) : PollStatus("The task timed out at $progress%")
        data object PollStatusFailed : PollStatus("The task failed")
        data object PollStatusCanceled : PollStatus("The task was canceled")
        data object PollStatusUnknown : PollStatus("The task did not finish")

        data class PollError(val error: Exception) : PollStatus(error.message ?: "Error")

        /** The result image was downloaded to this file. */
        data class PollSuccess(val file: File) : PollStatus("Done") {
            fun resultImage(): File = file
        }
    }

    sealed class PollProgress(private val text: String) : PollResult() {
        fun reason(): String = text

        /**
         * Done counts as progress, not a status: the result still has to be downloaded before
         * PollSuccess ends the job.
         */
        data object PollStatusDone : PollProgress("Downloading the result")
        data object PollStatusQueued : PollProgress("Queued")
        data object PollStatusRunning : PollProgress("Running")
        data object PollStatusProcessing : PollProgress("Processing")
    }
}
