/*
 * Checks on the IO dispatcher whether the ML Kit translation model for sourceTag is on the device,
 * and returns the answer as a TranslationResult. suspendCoroutine bridges the RemoteModelManager
 * Task into the coroutine. DownloadSuccessListener passes the Boolean to BooleanResultCallback,
 * DownloadFailureListener passes the exception, and each resumes the same continuation with a
 * Result.
 */
package app.imagegen

import android.content.Context
import app.translation.TranslationResult
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.TranslateRemoteModel
import common.R
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.withContext

class LanguageModelDownloader(
    private val context: Context,
    private val sourceTag: String,
) {
    private val logTag = "LanguageTranslator"

    /**
     * Runs on the IO dispatcher. An unsupported sourceTag returns the error before any download
     * task is created.
     */
    suspend fun ensureModelDownloaded(): TranslationResult = withContext(Dispatchers.IO) {
        // The tag is looked up exactly as given, with no normalization, in ML Kit's list of
        // translate languages.
        if (!TranslateLanguage.getAllLanguages().contains(sourceTag))
            return@withContext TranslationResult.ErrorResult(
                context.getString(R.string.image_generation_language_is_not_supported)
            )

        val sourceModel =
            TranslateRemoteModel.Builder(sourceTag).build()
        // isModelDownloaded only asks whether the model is present, and nothing here starts a
        // download.
        val modelDownloadTask =
            RemoteModelManager
                .getInstance()
                .isModelDownloaded(sourceModel)
        // A failed task resumes with a failed Result, which fold turns into the error
        val downloadResult =
            suspendCoroutine<Result<Boolean>> { continuation ->
                val successListener =
                    DownloadSuccessListener<Boolean>(
                        BooleanResultCallback(continuation)
                    )
                val failureListener = DownloadFailureListener<Boolean>(continuation)
                modelDownloadTask
                    .addOnSuccessListener(successListener)
                    .addOnFailureListener(failureListener)
            }
        // A missing model still gives SuccessResult(false), so callers must read the Boolean and
        // not treat success as meaning the model is available.
        downloadResult
            .fold(
                onSuccess = { TranslationResult.SuccessResult(it) },
                onFailure = { TranslationResult.ErrorResult(it.message ?: "Unknown") },
            )
    }

    /**
     * Lets a plain function receive the Task's success value, so BooleanResultCallback need not
     * implement OnSuccessListener.
     */
    class DownloadSuccessListener<T>(
        private val function: (T) -> Unit
    ) : OnSuccessListener<T> {
        override fun onSuccess(result: T) {
            function(result)
        }
    }
}
