// Stand-in for the paywall SDK's provider result types.
package result

sealed class AdaptyCallbackResult<out T> {
    class Ok<T>(val value: T) : AdaptyCallbackResult<T>()
    class Failure(val message: String?, val code: String, val cause: Throwable?) : AdaptyCallbackResult<Nothing>()
}

data class UserAccessInfo(val subscribe: Boolean, val userId: String?)
