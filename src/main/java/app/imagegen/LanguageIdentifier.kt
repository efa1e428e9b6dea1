/*
 * Runs LanguageDetector on the IO dispatcher and maps the outcome to a LanguageIdResult. English
 * keeps the original text, any other tag is cut to its base part, and a thrown exception becomes
 * an error carrying its message.
 */
package app.imagegen

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LanguageIdentifier(
    private val context: Context
) {
    suspend fun identifyLanguage(text: String): LanguageIdResult = withContext(Dispatchers.IO) {
        val detectionResult = runCatching {
            LanguageDetector(context).detectLanguage(text)
        }
        detectionResult.getOrNull()?.let { langId ->
            Log.d(LOG_TAG, langId)
            // Only the exact tag en matches, so en-US goes to the other branch and becomes
            // IdentifiedLanguage("en").
            if (langId == "en") LanguageIdResult.SameLanguage(text)
            else LanguageIdResult.IdentifiedLanguage(
                langId.substringBefore("-")
            )
        }
            ?: (detectionResult.exceptionOrNull()?.message ?: "Unknown").let { message ->
                Log.d(LOG_TAG, "error $message")
                LanguageIdResult.IdentifyError(message)
            }
    }

    companion object {
        private const val LOG_TAG = "LanguageIdentificator"
    }
}
