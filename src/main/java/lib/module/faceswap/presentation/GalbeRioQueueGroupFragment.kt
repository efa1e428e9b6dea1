/*
 * Presents four buttons, each standing for one QueueStatus, that lead to the queue status screen
 * with that status. setupViews copies the host's config keys into configKeys. Each click then
 * calls showInterstitial with that key and its own analytics tag. The callback calls a report
 * function that forwards the chosen constant to navigateToStatus. Back finishes the host directly
 * with no interstitial.
 */
package lib.module.faceswap.presentation

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.activityViewModels
import base.BaseBindingFragment
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.AdUtils as InterstitialUtils
import com.helper.ads.library.core.utils.isAlive as isAttached
import com.helper.ads.library.core.utils.safeNavigateTo
import app.galberio.binding.QueueGroupBinding as FaceSwapModuleFragmentFaceSwapQueueGroupBinding
import lib.module.galberio.presentation.GalbeRioQueueStatusActions
import app.queue.QueueStatus
import xd.UploadViewModel

class GalbeRioQueueGroupFragment :
    BaseBindingFragment<FaceSwapModuleFragmentFaceSwapQueueGroupBinding>(BindingInflater) {

    /**
     * Set in setupViews and read only when a button is clicked, so the listeners use the value
     * captured at setup. Under a host other than GalbeRioOperationActivity it stays null, and null
     * is passed as the enable key.
     */
    var configKeys: ConfigKeys? = null
    /**
     * activityViewModels scopes the instance to the host activity, so fragments in the same
     * activity share one UploadViewModel. It is created lazily on first access.
     */
    private val viewModel: UploadViewModel by activityViewModels()

    override fun setupViews(): FaceSwapModuleFragmentFaceSwapQueueGroupBinding? = binding?.apply {

        imgBack.setOnClickListener {
            onBackClicked(this@GalbeRioQueueGroupFragment, it)
        }

        val activity = activity
        if (activity.isAttached()) {
            configKeys = (activity as? GalbeRioOperationActivity)?.configKeys
        }

        btnComplete.setOnClickListener {
            onCompleteClicked(this@GalbeRioQueueGroupFragment, it)
        }

        btnTimeOut.setOnClickListener {
            onTimeOutClicked(this@GalbeRioQueueGroupFragment, it)
        }

        btnError.setOnClickListener {
            onFailedClicked(this@GalbeRioQueueGroupFragment, it)
        }

        btnInProgress.setOnClickListener {
            onInProgressClicked(this@GalbeRioQueueGroupFragment, it)
        }

    }

    private fun onBackClicked(
        fragment: GalbeRioQueueGroupFragment,
        view: View,
    ) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        fragment.requireActivity().finish()
    }

    private fun onCompleteClicked(fragment: GalbeRioQueueGroupFragment, view: View) {
        // The four handlers differ only in their analytics tag and in which QueueStatus their
        // callback reports. Adding a status means adding a button, a tag and a report function
        // that follow this pattern.
        InterstitialUtils.showInterstitial(
            fragment = fragment,
            enableInterClicks = configKeys?.interstitialEnableKey,
            analyticsTag = "FACE_SWAP_TAG_INTERSTITIAL_COMPLETE_BUTTON"
        ) {
            reportCompleted(fragment)
        }
    }

    private fun reportCompleted(fragment: GalbeRioQueueGroupFragment) {
        fragment.navigateToStatus(QueueStatus.COMPLETED)
    }

    private fun onTimeOutClicked(fragment: GalbeRioQueueGroupFragment, view: View) {
        InterstitialUtils.showInterstitial(
            fragment = fragment,
            enableInterClicks = configKeys?.interstitialEnableKey,
            analyticsTag = "FACE_SWAP_TAG_INTERSTITIAL_TIME_OUT_BUTTON"
        ) {
            reportTimeOut(fragment)
        }
    }

    private fun reportTimeOut(fragment: GalbeRioQueueGroupFragment) {
        fragment.navigateToStatus(QueueStatus.TIME_OUT)
    }

    private fun onFailedClicked(fragment: GalbeRioQueueGroupFragment, view: View) {
        InterstitialUtils.showInterstitial(
            fragment = fragment,
            enableInterClicks = configKeys?.interstitialEnableKey,
            analyticsTag = "FACE_SWAP_TAG_INTERSTITIAL_FAILED_BUTTON"
        ) {
            reportFailed(fragment)
        }
    }

    private fun reportFailed(fragment: GalbeRioQueueGroupFragment) {
        fragment.navigateToStatus(QueueStatus.FAILED)
    }

    private fun onInProgressClicked(fragment: GalbeRioQueueGroupFragment, view: View) {
        InterstitialUtils.showInterstitial(
            fragment = fragment,
            enableInterClicks = configKeys?.interstitialEnableKey,
            analyticsTag = "FACE_SWAP_TAG_INTERSTITIAL_IN_PROGRESS_BUTTON"
        ) {
            reportInProgress(fragment)
        }

    }

    private fun reportInProgress(fragment: GalbeRioQueueGroupFragment) {
        fragment.navigateToStatus(QueueStatus.IN_PROGRESS)
    }


    /**
     * The status screen receives the enum constant's name, not the constant, so
     * QueueStatus.TIME_OUT arrives as the string TIME_OUT. Renaming a constant changes what the
     * status screen receives.
     */
    fun navigateToStatus(responseStatus: QueueStatus) {
        this.safeNavigateTo(GalbeRioQueueStatusActions) {
            toQueue(responseStatus.name)
        }
    }

    companion object {
        object BindingInflater : (LayoutInflater) -> FaceSwapModuleFragmentFaceSwapQueueGroupBinding {
            override fun invoke(inflater: LayoutInflater): FaceSwapModuleFragmentFaceSwapQueueGroupBinding {
                return FaceSwapModuleFragmentFaceSwapQueueGroupBinding.inflate(inflater)
            }
        }
    }
}
