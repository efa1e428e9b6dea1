/*
 * Objects stand for the two fixed cases; only a failure carries a message.
 */
package transaction

/** Why a backend request was not sent: the daily limit, a request still running, or a failure. */
sealed class AdError {
    object DailyLimit : AdError()
    object MultiRequest : AdError()
    class RequestFailed(val message: String) : AdError()
}
