package app.imagegen

import Jc.a0_2
import android.content.Context
import com.google.android.gms.tasks.OnSuccessListener
import common.R
import common.TranslationResult
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class LanguageModelDownloader(
    private val context: Context,
    private val sourceTag: String,
) {
    private val logTag = "LanguageTranslator"

    /**
     * Runs on the a0_2.b() context. An unsupported sourceTag returns the error before any download
     * task is created.
     */
    suspend fun ensureModelDownloaded(): TranslationResult = withContext(a0_2.b()) {
        if (!la.c_2.b().contains(sourceTag))
            return@withContext TranslationResult.ErrorResult(
                context.getString(R.string.image_generation_language_is_not_supported)
            )

        val languageSourceTag =
            la.d_2.a_2(sourceTag).a()
        val modelDownloadTask =
            ga.d_2
                .b()
                .c(languageSourceTag)
        // A failed task resumes with its exception, which is thrown from here
        val downloadResult =
            suspendCoroutine<Result<Boolean>> { continuation ->
                val successListener =
                    DownloadSuccessListener<Boolean>(
                        BooleanResultCallback(continuation)
                    )
                // Typed to the continuation's Result<Boolean> so both listeners can resume the
                // same coroutine.
                val failureListener = DownloadFailureListener<Result<Boolean>>(continuation)
                modelDownloadTask
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener)
            }
        // A message-less failure is reported as "Unknown".
        downloadResult
            .fold(
                onSuccess = { TranslationResult.SuccessResult(it) },
                onFailure = { TranslationResult.ErrorResult(it.message ?: "Unknown") },
            )
    }

    /**
     * Adapts a Kotlin function to OnSuccessListener and passes the result through unchanged.
     */
    class DownloadSuccessListener<T>(
        private val function: (T) -> Unit
    ) : OnSuccessListener<T> {
        override fun onSuccess(result: T) {
            function(result)
        }
    }
}
