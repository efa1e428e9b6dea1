/*
 * Wraps ML Kit's callback-based language identification in a suspend function that returns a
 * language tag. detectLanguage starts identification on the ML Kit client and suspends. The two
 * listener classes then resume the coroutine, with the tag on success, or with an exception on
 * failure or when no language could be determined.
 */
package app.imagegen

import android.content.Context
import android.util.Log
import app.R
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.nl.languageid.LanguageIdentification
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class LanguageDetector(private val context: Context) {
    
    private val tag = "LanguageIdentificator"

    suspend fun detectLanguage(text: String): String = suspendCoroutine { continuation ->
        val languageIdentifier = LanguageIdentification.getClient()

        languageIdentifier.identifyLanguage(text)
                .addOnSuccessListener(LanguageDetectSuccessListener {
                    Log.d(tag, "languageCode")

                    // ML Kit reports "und" when it cannot decide on a language. That case resumes
                    // the coroutine as a failure carrying the invalid-source message instead of a
                    // tag.
                    if (it != "und") {
                        continuation.resume(it)
                    }
                    else {
                        continuation.resumeWithException(Throwable(context.getString(R.string.image_generation_source_tag_invalid)))
                    }
                })
                .addOnFailureListener(LanguageDetectFailureListener(continuation, this))
    }

    /**
     * Adapts a Kotlin lambda to ML Kit's OnSuccessListener interface.
     */
    private class LanguageDetectSuccessListener(val function: (String) -> Unit) : OnSuccessListener<String> {

        override fun onSuccess(value: String) {
            function.invoke(value)
        }
    }

    /**
     * Holds the detector only to reach its private tag for logging.
     */
    private class LanguageDetectFailureListener(val continuation: Continuation<String>, val detector: LanguageDetector) : OnFailureListener {

        override fun onFailure(exception: Exception) {
            exception.printStackTrace()

            continuation.resumeWithException(exception)
            Log.d(detector.tag, exception.message ?: "Unknown exception")
        }
    }
}
