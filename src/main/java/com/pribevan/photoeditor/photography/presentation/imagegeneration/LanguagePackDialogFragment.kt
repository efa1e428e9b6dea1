/*
 * Downloads the translation model for one language once the dialog's views are set up. It then
 * shows a completed or error state and reports the outcome to the caller through a fragment
 * result. show passes the language code in the arguments. setupViews launches a coroutine on the
 * view lifecycle scope, suspends until the download task succeeds or fails, and maps that into a
 * TranslationResult. Only then does it wire the close button, so the result is set only when the
 * user taps close.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import base.BaseBindingDialogFragment
import com.google.mlkit.common.model.DownloadConditions
import com.google.mlkit.common.model.RemoteModelManager
import com.google.mlkit.nl.translate.TranslateRemoteModel
import app.translation.TranslationResult
import app.ui.binding.ImageGenerationLanguagePackDialogBinding as FragmentImageGenerationLanguagePackDialogBinding
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import app.media.ActivityUtils

internal class LanguagePackDialogFragment : BaseBindingDialogFragment<FragmentImageGenerationLanguagePackDialogBinding>(
    FragmentImageGenerationLanguagePackDialogBinding::inflate
) {
    override fun setupViews(): FragmentImageGenerationLanguagePackDialogBinding? = binding?.apply {
        viewLifecycleOwner.lifecycleScope.launch {
            // Without a "key_lang_code" argument, the code falls back to "tr".
            val languageCode = arguments?.getString("key_lang_code") ?: "tr"
            val model = TranslateRemoteModel.Builder(languageCode).build()
            // Download the translation model for the requested language
            val result = suspendCoroutine<Result<Boolean>> { continuation ->
                val downloadTask =
                    RemoteModelManager.getInstance()
                        .download(model, DownloadConditions.Builder().build())

                downloadTask.addOnSuccessListener {
                    continuation.resume(Result.success(true))
                }.addOnFailureListener { exception ->
                    exception.printStackTrace()
                    continuation.resume(Result.failure(exception))
                }
            }

            // On success, getOrNull gives true, producing SuccessResult(true). On failure it is
            // null, so ErrorResult takes the exception message, or "Unknown" when that message is
            // null.
            val downloadResult = result.getOrNull()?.takeIf { result.isSuccess }?.let {
                TranslationResult.SuccessResult(it)
            } ?: TranslationResult.ErrorResult(result.exceptionOrNull()?.message ?: "Unknown")

            // Runs for both outcomes, before the branch that picks what the completed view shows.
            ActivityUtils.showView(switcher, lottieCompleted)
            when(downloadResult) {
                is TranslationResult.ErrorResult -> {
                    // INVISIBLE hides the animation but keeps its layout space, and the download
                    // status text shows the error message instead.
                    lottieCompleted.visibility = View.INVISIBLE
                    downloadStatusText.text = downloadResult.message
                    closeImage.setOnClickListener {
                        // The caller receives false under "key_fragment_result", the same string
                        // used as the request key; the success branch sends true.
                        setFragmentResult("key_fragment_result", bundleOf("key_fragment_result" to false))
                        dismiss()
                    } }
                is TranslationResult.SuccessResult -> {
                    lottieCompleted.playAnimation()
                    closeImage.setOnClickListener {
                        setFragmentResult("key_fragment_result", bundleOf("key_fragment_result" to true))
                        dismiss()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Passes a null tag, so each call adds a new dialog rather than finding an existing one.
         */
        fun show(fragmentManager: FragmentManager, languageCode: String) {
            LanguagePackDialogFragment().apply {
                arguments = bundleOf("key_lang_code" to languageCode)
            }.show(fragmentManager, null)
        }
    }
}
