/*
 * One sealed result per identification, so callers branch over the three outcomes with an
 * exhaustive when.
 */
package app.imagegen

/**
 * What language identification found: English text to use as it is, another language's code, or
 * an error.
 */
sealed class LanguageIdResult {
    data class SameLanguage(val text: String) : LanguageIdResult()
    data class IdentifiedLanguage(val code: String) : LanguageIdResult()
    data class IdentifyError(val message: String) : LanguageIdResult()
}
