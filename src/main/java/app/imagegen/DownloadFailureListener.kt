package app.imagegen

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DownloadFailureListener<T>(
    private val continuation: Continuation<Result<T>>
) : OnFailureListener {
    /**
     * Resumes with the exception wrapped in a failed Result, so the caller maps it like any other
     * outcome.
     */
    override fun onFailure(exception: Exception) {
        continuation.resume(Result.failure(exception))
    }
}
