/*
 * Models a face swap's states as one sealed hierarchy, so a when over them must cover progress,
 * success and failure.
 */
package app.galberio.result

import android.net.Uri
import com.pribevan.photoeditor.photography.R
import java.io.File

/**
 * The states a DraraRix face swap emits: DraraRixProgress is the running state with its progress
 * text, DraraRixSuccess and DraraRixFailure end the job.
 */
sealed class DraraRixResult {
    data class DraraRixProgress(val reason: String) : DraraRixResult() {
        val progress: String get() = reason
    }
}

data class DraraRixSuccess(val file: File) : DraraRixResult() {
    /**
     * A file: uri for the result file, built anew on each read.
     */
    val uri: Uri get() = Uri.fromFile(file)
}

data class DraraRixFailure(val message: String) : DraraRixResult() {
    /**
     * Always the same generic string, whatever message holds.
     */
    val messageRes: Int get() = R.string.face_swap_module_an_error_occurred_please_try_again
}
