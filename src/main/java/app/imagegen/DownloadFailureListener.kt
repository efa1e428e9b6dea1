package app.imagegen

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class DownloadFailureListener<T>(
    private val continuation: Continuation<T>
) : OnFailureListener {
    /**
     * Resumes with the exception itself, so it is thrown rather than wrapped in a Result.
     */
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
