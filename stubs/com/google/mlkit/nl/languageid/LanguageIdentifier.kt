// Stand-in for ML Kit's LanguageIdentifier: tells the language by the text's script (Cyrillic,
// Greek, Arabic, Hebrew, Devanagari, Thai, Hangul, kana, Han) and, for Latin text, by letters that
// only some languages use; plain Latin text is English, text without letters is "und".
package com.google.mlkit.nl.languageid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class LanguageIdentifier internal constructor() {

    fun identifyLanguage(text: String): Task<String> = Tasks.forResult(identify(text))

    /**
     * The language comes from script counts and marker letters, while ML Kit scores the text with
     * an on-device model.
     */
    private fun identify(text: String): String {
        val counts = HashMap<String, Int>()
        var latin = 0
        for (ch in text) {
            if (!Character.isLetter(ch)) continue
            val script = scriptOf(ch)
            if (script == null) latin++ else counts[script] = (counts[script] ?: 0) + 1
        }
        // Kana anywhere makes Han text Japanese.
        if ((counts["ja"] ?: 0) > 0) return "ja"
        val best = counts.maxByOrNull { it.value }
        if (best != null && best.value >= latin) return best.key
        if (latin == 0) return UNDETERMINED_LANGUAGE_TAG
        val lower = text.lowercase()
        return LATIN_MARKERS.firstOrNull { (_, letters) -> lower.any { it in letters } }?.first ?: "en"
    }

    private fun scriptOf(ch: Char): String? = when (Character.UnicodeScript.of(ch.code)) {
        Character.UnicodeScript.CYRILLIC -> "ru"
        Character.UnicodeScript.GREEK -> "el"
        Character.UnicodeScript.ARABIC -> "ar"
        Character.UnicodeScript.HEBREW -> "he"
        Character.UnicodeScript.DEVANAGARI -> "hi"
        Character.UnicodeScript.THAI -> "th"
        Character.UnicodeScript.HANGUL -> "ko"
        Character.UnicodeScript.HIRAGANA, Character.UnicodeScript.KATAKANA -> "ja"
        Character.UnicodeScript.HAN -> "zh"
        else -> null
    }

    companion object {
        const val UNDETERMINED_LANGUAGE_TAG = "und"

        private val LATIN_MARKERS = listOf(
            "tr" to "ğışİ",
            "de" to "äöüß",
            "es" to "ñ¿¡",
            "fr" to "çèêëœ",
            "pl" to "ąęłńśźż",
        )
    }
}
