/*
 * Turns a Boolean callback into a coroutine resume: each call resumes the held continuation with a
 * successful Result.
 */
package app.imagegen

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BooleanResultCallback(
    private val continuation: Continuation<Result<Boolean>>
) : (Boolean) -> Unit {
    override fun invoke(downloaded: Boolean) {
        onDownloadResult(downloaded)
    }

    fun onDownloadResult(downloaded: Boolean) {
        continuation.resume(Result.success(downloaded))
    }
}
