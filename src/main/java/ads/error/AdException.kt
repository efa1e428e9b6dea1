/*
 * Common Throwable base for ad errors, carrying only a message.
 */
package ads.error

abstract class AdException(message: String) : Throwable(message)
