/*
 * Shows a close button and four status buttons. Each status button shows an interstitial ad and,
 * once it is dismissed, opens the matching status screen through navigateToStatus. The fragment's
 * NavController resolves that navigation. setupViews copies configKeys from the host when the host
 * implements PhotoAnimateHost, and every ad call later reads the ad enable key from it. Close
 * finishes the host activity right away, with no ad.
 */
package com.example.photoanimatemodule.presentation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import app.media.ActivityUtils
import app.queue.QueueStatus
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding
import com.helper.ads.library.core.utils.AdUtils as AdsHelper
import com.helper.ads.library.core.utils.ConfigKeys
import photoanimate.PhotoAnimateHost
import base.BaseBindingFragment

internal class PhotoAnimateQueueGroupFragment :
    BaseBindingFragment<PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding>(PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding::inflate) {
    /**
     * Stays null until setupViews runs, and also when the host is not a PhotoAnimateHost; in that
     * case the ad calls get a null enable key.
     */
    var configKeys: ConfigKeys? = null

    override fun setupViews(): PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding? {
        return binding?.apply {
            closeButton.setOnClickListener {
                onCloseClick(this@PhotoAnimateQueueGroupFragment, it)
            }
            // Copies the keys only while the activity is active. Buttons wired below still work if
            // the copy is skipped.
            if (ActivityUtils.isActive(activity) && activity is Activity) {
                val hostActivity = activity
                if (hostActivity is PhotoAnimateHost) {
                    configKeys = hostActivity.configKeys
                }
            }
            completeButton.setOnClickListener {
                onCompleteClick(this@PhotoAnimateQueueGroupFragment, it)
            }
            timeOutButton.setOnClickListener {
                onTimeOutClick(this@PhotoAnimateQueueGroupFragment, it)
            }
            failedButton.setOnClickListener {
                onFailedClick(this@PhotoAnimateQueueGroupFragment, it)
            }
            inProgressButton.setOnClickListener {
                onInProgressClick(this@PhotoAnimateQueueGroupFragment, it)
            }
        }
    }

    /**
     * Maps a status to directions by its enum name, like the activity's method, but navigates with
     * this fragment's NavController.
     */
    fun navigateToStatus(responseStatus: QueueStatus) {
        val directions = PhotoAnimateStatusActions.fromStatus(responseStatus.name)
        findNavController().navigate(directions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        private fun onCloseClick(fragment: PhotoAnimateQueueGroupFragment, view: View) {
            // requireActivity throws if the fragment is no longer attached when the click arrives.
            fragment.requireActivity().finish()
        }

        private fun onCompleteClick(fragment: PhotoAnimateQueueGroupFragment, view: View) {
            // The tag string names this ad placement. Navigation waits until the ad is dismissed.
            AdsHelper.showInterstitial(
                fragment,
                fragment.configKeys?.interstitialEnableKey,
                "PHOTO_ANIMATE_TAG_INTERSTITIAL_COMPLETE_BUTTON",
                onDismiss = {
                    onCompleteAdConfirmed(fragment)
                }
            )
        }

        /**
         * Runs only from the ad's dismiss callback, so the completed status screen opens after the
         * ad closes.
         */
        private fun onCompleteAdConfirmed(fragment: PhotoAnimateQueueGroupFragment) {
            fragment.navigateToStatus(QueueStatus.COMPLETED)
        }

        private fun onTimeOutClick(fragment: PhotoAnimateQueueGroupFragment, view: View) {
            // Same flow as complete, with its own placement tag, ending on the time-out status
            // screen.
            AdsHelper.showInterstitial(
                fragment,
                fragment.configKeys?.interstitialEnableKey,
                "PHOTO_ANIMATE_TAG_INTERSTITIAL_TIME_OUT_BUTTON",
                onDismiss = {
                    onTimeOutAdConfirmed(fragment)
                }
            )
        }

        private fun onTimeOutAdConfirmed(fragment: PhotoAnimateQueueGroupFragment) {
            fragment.navigateToStatus(QueueStatus.TIME_OUT)
        }

        private fun onFailedClick(fragment: PhotoAnimateQueueGroupFragment, view: View) {
            // Same flow as complete, with its own placement tag, ending on the failed status
            // screen.
            AdsHelper.showInterstitial(
                fragment,
                fragment.configKeys?.interstitialEnableKey,
                "PHOTO_ANIMATE_TAG_INTERSTITIAL_FAILED_BUTTON",
                onDismiss = {
                    onFailedAdConfirmed(fragment)
                }
            )
        }

        private fun onFailedAdConfirmed(fragment: PhotoAnimateQueueGroupFragment) {
            fragment.navigateToStatus(QueueStatus.FAILED)
        }

        private fun onInProgressClick(fragment: PhotoAnimateQueueGroupFragment, view: View) {
            // Same flow as complete, with its own placement tag, ending on the in-progress status
            // screen.
            AdsHelper.showInterstitial(
                fragment,
                fragment.configKeys?.interstitialEnableKey,
                "PHOTO_ANIMATE_TAG_INTERSTITIAL_IN_PROGRESS_BUTTON",
                onDismiss = {
                    onInProgressAdConfirmed(fragment)
                }
            )
        }

        private fun onInProgressAdConfirmed(fragment: PhotoAnimateQueueGroupFragment) {
            // Navigates from the dismiss callback. If the fragment is detached by then,
            // findNavController throws.
            fragment.navigateToStatus(QueueStatus.IN_PROGRESS)
        }
    }
}
