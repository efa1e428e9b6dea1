/*
 * Screen where the user chooses an image and starts generation. Tapping the upload area opens
 * MediaPickBottomSheet. The chosen source then goes through an interstitial before the camera or
 * gallery opens. onImageSelected stores the URI string, switches the view to the picked image,
 * shows the generate control and loads the image with rounded corners. Tapping start checks the
 * purchase state. Active purchasers navigate to the loading screen with the image URI and the host
 * activity's afterUrl; everyone else sees the paywall.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.SelectionBinding as FragmentSelectionBinding
import model.MediaSource
import app.imagepicker.BaseImagePickerFragment
import media.Analytics
import app.media.isValid
import media.navigate
import common.displayChild as showWith
import com.bumptech.glide.Glide
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.InterstitialAds
import host.HostActivity as PaywallActivity
import kotlinx.coroutines.launch
import paywall.PaywallManager as PaywallHelper
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class SelectionFragment :
    BaseImagePickerFragment<FragmentSelectionBinding>(FragmentSelectionBinding::inflate) {

    private fun onBackClicked(view: View) {
        Analytics.logEvent("selection_screen_back_arrow")
        findNavController().navigateUp()
    }

    private fun onUploadClicked(view: View) {
        Analytics.logEvent("selection_screen_upload")
        // showInterstitialThenPick is passed as the sheet's callback, so only the gallery and
        // camera choices reach it.
        MediaPickBottomSheet.showPicker(childFragmentManager, ::showInterstitialThenPick)
    }

    /**
     * Works only when the activity is valid and is an OperationActivity; otherwise the choice is
     * dropped with no feedback. pickMedia is handed to showInterstitial as its trailing lambda, so
     * the picker opens only when that call invokes it.
     */
    private fun showInterstitialThenPick(source: MediaSource) {
        activity
            .takeIf { it.isValid }
            ?.let { it as? OperationActivity }
            ?.also { activity ->
                InterstitialAds.showInterstitial(
                    activity = activity,
                    configKey = activity.configKeys?.interstitialEnableKey,
                    screenTag = "selection_screen_upload_clicked",
                ) {
                    pickMedia(source)
                }
            }
    }

    private fun pickMedia(source: MediaSource) {
        when (source) {
            MediaSource.CAMERA -> {
                openCamera()
            }

            MediaSource.GALLERY -> {
                openGallery()
            }
        }
    }

    /**
     * Only the start tap's analytics event is unconditional. Everything after it needs a valid
     * OperationActivity.
     */
    private fun onStartClicked(view: View) {
        Analytics.logEvent("selection_screen_start")
        activity.takeIf { it.isValid }?.let { it as? OperationActivity }?.also { activity ->
            CoreSharedPreferences.tryInit(activity)
            // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                // purchaseIsActive is read only after tryInit has run on the same activity.
                if (CoreSharedPreferences.purchaseIsActive) {
                    // Navigation needs both imageUri and afterUrl to be non-null. If either is
                    // missing, an active purchaser's tap only logs the event.
                    this@SelectionFragment.imageUri?.also { imageUri ->
                        activity.afterUrl?.also { afterUrl ->
                            navigate(SelectionDirections) { it.actionToLoading(imageUri, afterUrl) }
                        }
                    }
                } else {
                    launchPaywall()
                }
            }
        }
    }

    private fun launchPaywall() {
        PaywallHelper.getInstance().enabled = true
        viewLifecycleOwner.lifecycleScope.launch {
            activity.takeIf { it.isValid }?.let { it as? PaywallActivity }?.also { activity ->
                PaywallHelper.getInstance().enabled = true
                // The paywall appears only when the activity is valid and is a PaywallActivity. It
                // uses the "selection" placement and an empty completion lambda, so nothing
                // follows on this screen once it closes.
                PaywallHelper.getInstance().showPaywall(
                    activity,
                    "adapty_paywall_id",
                    "selection",
                    {}
                )
            }
        }
    }

    /**
     * Stays null until onImageSelected runs. setupViews checks it to choose between the image
     * and the upload prompt.
     */
    private var imageUri: String? = null
    override fun setupViews(): FragmentSelectionBinding? {
        return binding?.apply {
            // isInvisible keeps the space the generate control takes up, so the layout does not
            // shift when it is shown later.
            layoutGenerate.isInvisible = true
            btnBack.setOnClickListener(::onBackClicked)
            if (imageUri != null) {
                // A rebuilt view loads the chosen image again.
                onImageSelected(Uri.parse(imageUri))
                binding?.layoutGenerate?.isVisible = true
                binding?.switcher?.also {
                    it.showWith(binding?.image)
                } ?: run {
                    binding?.layoutGenerate?.isInvisible = true
                    binding?.switcher?.showWith(binding?.layoutUploadImage)
                }
            } else {
                // With no image yet, the switcher shows the upload prompt and the generate control
                // stays hidden.
                binding?.layoutGenerate?.isInvisible = true
                binding?.switcher?.showWith(binding?.layoutUploadImage)
            }
            // The click listeners are attached again on every call, so a rebuilt view gets them
            // too.
            layoutUploadImage.setOnClickListener(::onUploadClicked)
            layoutGenerate.setOnClickListener(::onStartClicked)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logScreen("media_selection")
    }

    override val screenName: String
        get() = "ai_photo_generator_"

    override fun onImageSelected(uri: Uri) {
        // The URI is stored as a string and parsed back in setupViews when the view is rebuilt.
        imageUri = uri.toString()
        binding?.switcher?.showWith(binding?.image)
        binding?.layoutGenerate?.isVisible = true
        // Glide's RoundedCorners takes this radius in pixels, so 32 is not scaled by screen
        // density.
        val corner = 32
        binding?.image?.also { target ->
            Glide.with(this)
                .load(uri)
                .transform(RoundedCorners(corner))
                .into(target)
        }
    }
}
