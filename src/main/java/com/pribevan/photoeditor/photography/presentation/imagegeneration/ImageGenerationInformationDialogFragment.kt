/*
 * Shows a bottom sheet with a close button and a "got it" text. Close dismisses the sheet at once.
 * "Got it" first asks the host activity to show an interstitial ad, and the sheet is dismissed
 * only when that call's onComplete callback runs. The binding is created in onCreateView and read
 * in onViewCreated, so the listeners are attached only after inflation.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.helper.ads.library.core.utils.showInterstitialAd
import app.ui.binding.ImageGenerationInfoDialogBinding
import app.media.ActivityUtils

internal class ImageGenerationInformationDialogFragment: BottomSheetDialogFragment() {
    private var binding: ImageGenerationInfoDialogBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Reuses a binding this fragment already holds; otherwise it inflates one without
        // attaching it to container and stores it for onViewCreated.
        val currentBinding = binding
            ?: ImageGenerationInfoDialogBinding.inflate(inflater, container, false).also { binding = it }
        return currentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            closeButton.setOnClickListener(::onCloseClicked)
            gotItText.setOnClickListener(::onGotItClicked)
        }
    }

    private fun onGotItClicked(view: View) {
        // If the activity is gone, not alive, or not an ImageGenerationMainActivity, nothing runs
        // and the sheet stays open. The ad enable key comes from the host's configKeys and may be
        // null.
        activity?.takeIf(ActivityUtils::isAlive)?.let { activity ->
            (activity as? ImageGenerationMainActivity)?.let { hostActivity ->
                showInterstitialAd(
                    activity = hostActivity,
                    key = hostActivity.configKeys?.interstitialEnableKey,
                    fromWhere = "got_it_btn",
                    onComplete = ::dismissDialog
                )
            }
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        dismissDialog()
    }
}
