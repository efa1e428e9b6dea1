// Stand-in for ML Kit's TranslatorOptions: source and target language of a translator.
package com.google.mlkit.nl.translate

data class TranslatorOptions(val sourceLanguage: String, val targetLanguage: String) {
    class Builder {
        private var source = ""
        private var target = ""
        fun setSourceLanguage(language: String) = apply { source = language }
        fun setTargetLanguage(language: String) = apply { target = language }
        fun build(): TranslatorOptions = TranslatorOptions(source, target)
    }
}
