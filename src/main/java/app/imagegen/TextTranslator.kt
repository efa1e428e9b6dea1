/*
 * Translates one text from sourceTag into targetLang with ML Kit and emits a single StatusMessage
 * through a channelFlow. That message is either the translated text or an error resource, sent
 * when a tag cannot be converted or the translation fails. translateInBackground builds
 * TranslatorOptions and bridges the Translator Task into a suspend call. TranslateSuccessListener
 * passes the string to StringResultCallback, TranslateFailureListener supplies a fixed failure,
 * and both resume the same continuation. Clients come from TranslatorClientCache, which creates
 * them on demand and closes each one that leaves the cache.
 */
package app.imagegen

import android.util.Log
import android.util.LruCache
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import common.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.withContext
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import kotlinx.coroutines.Dispatchers

class TextTranslator(
    private val sourceTag: String,
    private val targetLang: String = "en"
) {

    /**
     * Both tags are converted first. A null from fromLanguageTag sends an error and never touches
     * the cache.
     */
    fun translateText(text: String): Flow<StatusMessage> = channelFlow {
        val sourceLanguage = TranslateLanguage.fromLanguageTag(sourceTag)
        val targetLanguage = TranslateLanguage.fromLanguageTag(targetLang)
        if (sourceLanguage == null) {
            send(StatusMessage.ErrorStatus(R.string.image_generation_source_tag_invalid))
        } else if (targetLanguage == null) {
            send(StatusMessage.ErrorStatus(R.string.image_generation_target_tag_invalid))
        } else {
            val translationResult = translateInBackground(sourceLanguage, text)

            // A failed Result gives null here, so the elvis branch sends the generic translation
            // error and not the exception's text.
            translationResult.getOrNull()?.let {
                send(StatusMessage.TextStatus(it))
            } ?: send(StatusMessage.ErrorStatus(R.string.image_generation_language_translation_error_while_translating))
            // This instance is used for one translation, so its cached clients are closed here.
            clientCache.evictAll()
        }
        // close ends the channel after the single message, so awaitClose returns at once and does
        // not hold the flow open.
        close()
        awaitClose()
    }

    private suspend fun translateInBackground(sourceLanguage: String, text: String): Result<String> =
        withContext(Dispatchers.IO) {
            // The target is passed as given, not in its converted form
            val translatorOptions =
                TranslatorOptions
                    .Builder()
                    .setSourceLanguage(sourceLanguage)
                    .setTargetLanguage(targetLang)
                    .build()

            suspendCoroutine { continuation ->
                val successListener = TranslateSuccessListener<String>(
                    StringResultCallback(continuation)
                )
                val failureListener = TranslateFailureListener(continuation)
                clientCache.get(translatorOptions).translate(text)
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener)
            }
        }

    /**
     * Holds at most three clients, since LruCache counts each entry as one by default. A miss
     * calls create, and entryRemoved runs on eviction, on evictAll and when put replaces a value.
     */
    class TranslatorClientCache :
        LruCache<TranslatorOptions, Translator>(3) {

        override fun create(key: TranslatorOptions): Translator = createClient(key)

        override fun entryRemoved(
            evicted: Boolean,
            key: TranslatorOptions,
            oldValue: Translator,
            newValue: Translator?,
        ) {
            closeEvictedClient(evicted, key, oldValue, newValue)
        }

        fun createClient(options: TranslatorOptions): Translator = Translation.getClient(options)

        // Releases a client once it leaves the cache
        fun closeEvictedClient(
            evicted: Boolean,
            key: TranslatorOptions,
            oldValue: Translator,
            newValue: Translator?,
        ) {
            // This close is what releases a client, so evictAll in translateText frees every
            // cached Translator.
            oldValue.close()
        }
    }

    class TranslateSuccessListener<T>(
        private val function: (T) -> Unit
    ) : OnSuccessListener<T> {
        override fun onSuccess(result: T) {
            function(result)
        }
    }

    /**
     * Inner so it can use the outer logTag. The continuation can be resumed only once, so each
     * Task must report a single outcome.
     */
    private inner class StringResultCallback(
        private val continuation: Continuation<Result<String>>
    ) : (String) -> Unit {
        override fun invoke(translated: String) {
            onTranslated(translated)
        }

        fun onTranslated(translated: String) {
            continuation.resume(Result.success(translated))
            Log.d(logTag, translated)
        }
    }

    private inner class TranslateFailureListener(
        private val continuation: Continuation<Result<String>>
    ) : OnFailureListener {
        override fun onFailure(exception: Exception) {
            // The caller only sees a failed Result with this fixed message. The task's own message
            // goes to the log.
            continuation.resume(Result.failure(Exception("Text could not translated")))
            Log.d(logTag, exception.message ?: "Unknown Exception")
        }
    }

    private val logTag = "LanguageTranslator"
    /**
     * Each TextTranslator creates its own cache, so clients are never shared between instances.
     */
    private val clientCache = TranslatorClientCache()
}
