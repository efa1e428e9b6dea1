/*
 * Shows the image the host activity received and offers done and retry buttons. Both buttons first
 * show an interstitial ad and act only when it is dismissed. Retry finishes the host activity.
 * Done either hands control to the application's proceedAfterAd for non-premium users or navigates
 * onward using the image uri. The click handlers live in the companion and take the fragment as a
 * parameter, so each one checks the host activity again when it runs.
 */
package com.example.photoanimatemodule.presentation

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding
import app.media.ActivityUtils
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.AdUtils as AdsHelper
import com.helper.ads.library.core.utils.PremiumChecker
import com.helper.ads.library.core.utils.navigate
import common.R as CommonR
import base.BaseBindingFragment

internal class PhotoAnimatePreviewFragment :
    BaseBindingFragment<PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding>(PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding::inflate) {
    override fun setupViews(): PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding? {
        return binding?.apply {
            // The corner radius is the dp_10 dimension in pixels, with any fraction dropped.
            val radius = resources.getDimension(CommonR.dimen.dp_10).toInt()
            val activity = activity
            if (ActivityUtils.isActive(activity) && activity is PhotoAnimateOperationActivity) {
                // The done button is wired only when an image uri exists; proceedAfterDoneAd
                // relies on that when it asserts the uri is non-null.
                if (activity.imageUri != null) {
                    Glide.with(requireContext())
                        .load(Uri.parse(activity.imageUri))
                        .transforms(CenterCrop(), RoundedCorners(radius))
                        .into(imageView)

                    btnDone.setOnClickListener { onDoneClick(this@PhotoAnimatePreviewFragment, it) }
                }
            }
            // Retry is wired even without an image, so the user can always leave this screen.
            btnRetry.setOnClickListener { onRetryClick(this@PhotoAnimatePreviewFragment, it) }
        }
    }

    companion object {
        private fun finishActivity(parentActivity: PhotoAnimateOperationActivity) {
            parentActivity.finish()
        }

        private fun onDoneClick(fragment: PhotoAnimatePreviewFragment, view: View) {
            // A click can arrive after the fragment has detached or the activity has started
            // finishing, so both cases return before any ad is shown.
            val parentActivity = fragment.activity ?: return
            if (!ActivityUtils.isActive(parentActivity)) {
                return
            }
            if (parentActivity !is PhotoAnimateOperationActivity) return
            AdsHelper.showInterstitial(
                parentActivity,
                parentActivity.configKeys?.interstitialEnableKey,
                "photo_animate_preview_done",
                onDismiss = {
                    proceedAfterDoneAd(parentActivity, fragment)
                }
            )
        }

        private fun proceedAfterDoneAd(parentActivity: PhotoAnimateOperationActivity, fragment: PhotoAnimatePreviewFragment) {
            // For non-premium users, the application object must implement AdsApplicationListener
            // or this cast throws. The return skips the navigation below.
            if (!PremiumChecker.isPremium(parentActivity)) {
                (parentActivity.application as AdsApplicationListener).proceedAfterAd(parentActivity)
                return
            }
            // The directions are built from the host's image uri.
            val directions = PhotoAnimateNavigation.create(parentActivity.imageUri!!)
            fragment.navigate(directions)
        }

        private fun onRetryClick(fragment: PhotoAnimatePreviewFragment, view: View) {
            val parentActivity = fragment.activity ?: return
            if (!ActivityUtils.isActive(parentActivity)) {
                return
            }
            if (parentActivity !is PhotoAnimateOperationActivity) return
            AdsHelper.showInterstitial(
                parentActivity,
                parentActivity.configKeys?.interstitialEnableKey,
                "photo_animate_preview_retry",
                onDismiss = {
                    finishActivity(parentActivity)
                }
            )
        }
    }
}
