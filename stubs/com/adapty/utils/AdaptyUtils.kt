// Stand-in for the Adapty billing SDK's result, error, callback and timeout types.
package com.adapty.utils

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

enum class AdaptyLogLevel { NONE, VERBOSE }

/**
 * Only UNAVAILABLE here; Adapty defines many more error codes.
 */
enum class AdaptyErrorCode { UNAVAILABLE }

class AdaptyError(message: String, val adaptyErrorCode: AdaptyErrorCode, cause: Throwable? = null) :
    Exception(message, cause) {
    companion object {
        internal fun unavailable() = AdaptyError("The store is not available", AdaptyErrorCode.UNAVAILABLE)
    }
}

sealed class AdaptyResult<out T> {
    class Success<T>(val value: T) : AdaptyResult<T>()
    class Error(val error: AdaptyError) : AdaptyResult<Nothing>()
}

fun interface ResultCallback<T> {
    fun onResult(result: AdaptyResult<T>)
}

val Int.seconds: Duration get() = toDuration(DurationUnit.SECONDS)
