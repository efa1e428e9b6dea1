/*
 * Sealed, so a when over it needs only these two cases. data may be null even on success.
 */
package app.translation

/**
 * One outcome of a generation or model step: a value on success, a message on failure.
 */
sealed class TranslationResult {
    data class SuccessResult(val data: Any?) : TranslationResult()
    data class ErrorResult(val message: String) : TranslationResult()
}
