package app.imagegen

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResultCallback(
    private val continuation: Continuation<Result<Boolean>>
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        onDownloadResult(p1)
    }

    /**
     * Must run at most once, because resuming a continuation twice throws.
     */
    fun onDownloadResult(b: Boolean) {
        continuation.resume(Result.success(b))
    }
}
