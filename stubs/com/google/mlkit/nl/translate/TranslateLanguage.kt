// Stand-in for ML Kit's TranslateLanguage: the language codes the translator stand-in accepts.
package com.google.mlkit.nl.translate

object TranslateLanguage {
    /**
     * This list is shorter than ML Kit's, so fromLanguageTag gives null for some languages ML Kit
     * supports.
     */
    private val ALL = listOf(
        "ar", "bg", "ca", "cs", "da", "de", "el", "en", "es", "et", "fa", "fi", "fr", "he", "hi",
        "hr", "hu", "id", "it", "ja", "ko", "lt", "lv", "nl", "no", "pl", "pt", "ro", "ru", "sk",
        "sl", "sv", "th", "tr", "uk", "vi", "zh",
    )

    @JvmStatic
    fun getAllLanguages(): List<String> = ALL

    @JvmStatic
    fun fromLanguageTag(tag: String): String? = tag.substringBefore("-").lowercase().takeIf { it in ALL }
}
