/*
 * Shows the selected image in a rounded, center-cropped preview and wires three buttons to the
 * host activity. setupViews loads the image and sets the listeners. Back closes the host at once,
 * while retry and done first call showInterstitial with the enable key from the host's config
 * keys. In the callback passed to that call, retry finishes the host and done navigates to the
 * adjustment step, passing the same image uri string on.
 */
package lib.module.faceswap.presentation

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.helper.ads.library.core.utils.AdUtils as InterstitialUtils
import com.helper.ads.library.core.utils.isAlive as isAttached
import com.helper.ads.library.core.utils.navigate as navigateTo
import app.galberio.binding.PreviewFragmentBinding as FaceSwapModuleFragmentFaceSwapPreviewFragmentBinding
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import lib.module.galberio.presentation.GalbeRioPreviewActions

/**
 * Every action reads the image uri or config keys from GalbeRioOperationActivity, so under any
 * other host the preview stays empty and the buttons do nothing.
 */
class GalbeRioPreviewFragment : BaseBindingFragment<FaceSwapModuleFragmentFaceSwapPreviewFragmentBinding>(BindingInflater) {

    override fun setupViews(): FaceSwapModuleFragmentFaceSwapPreviewFragmentBinding? = binding?.apply {

        // Back button click
        imgBack.setOnClickListener {
            onCloseClicked(this@GalbeRioPreviewFragment, it)
        }

        // getDimension returns pixels for the current screen density as a float, and toInt
        // truncates it, so 27.5px becomes a 27px corner radius.
        val radius = resources.getDimension(DimenResources.dp_10).toInt()
        // Copying the nullable activity property into a local value lets the is-check below
        // smart-cast it, which the property itself would not allow.
        val activity = activity
        if (activity.isAttached()) {
            if (activity is GalbeRioOperationActivity) {
                val uri = activity.imageUri
                if (uri != null) {
                    // CenterCrop runs before RoundedCorners so the corners are cut on the already
                    // cropped bitmap; in the other order the crop would cut the rounded edges
                    // away. A null uri leaves the preview as the layout draws it.
                    Glide.with(requireContext())
                        .load(Uri.parse(uri))
                        .transform(
                            CenterCrop(),
                            RoundedCorners(radius)
                        )
                        .into(imgPreview)
                }
            }
        }

        // Done button click
        btnDone.setOnClickListener {
            onDoneClicked(this@GalbeRioPreviewFragment, it)
        }

        btnRetry.setOnClickListener {
            onRetryClicked(this@GalbeRioPreviewFragment, it)
        }


    }

    private fun onRetryClicked(fragment: GalbeRioPreviewFragment, view: View) {
        val activity = fragment.activity
        if (activity.isAttached()) {
            if (activity is GalbeRioOperationActivity) {
                // Retry does not return to an earlier fragment; the callback passed as the
                // trailing lambda finishes the whole host activity.
                InterstitialUtils.showInterstitial(
                    activity = activity,
                    enableInterClicks = activity.configKeys?.interstitialEnableKey,
                    analyticsTag = "face_swap_btn_retry"
                ) {
                    finishActivity(activity)
                }
            }
        }

    }

    private fun finishActivity(activity: GalbeRioOperationActivity) {
        activity.finish()
    }

    /**
     * Handles back button click - finishes the host activity
     */
    fun onCloseClicked(fragment: GalbeRioPreviewFragment, view: View) {
        val activity = fragment.activity
        if (activity.isAttached()) {
            if (activity is GalbeRioOperationActivity) {
                activity.finish()
            }
        }
    }

    /**
     * Handles done button click - shows an interstitial, then navigates on with the image uri
     */
    fun onDoneClicked(fragment: GalbeRioPreviewFragment, view: View) {
        val activity = fragment.activity
        if (activity.isAttached()) {
            if (activity is GalbeRioOperationActivity) {
                InterstitialUtils.showInterstitial(
                    activity = activity,
                    enableInterClicks = activity.configKeys?.interstitialEnableKey,
                    analyticsTag = "face_swap_btn_done"
                ) {
                    navigateToAdjustment(activity, fragment)
                }
            }
        }
    }

    /**
     * The uri is read from the activity when this runs, not captured in setupViews, so it is
     * whatever the host holds when the interstitial callback fires.
     */
    private fun navigateToAdjustment(
        activity: GalbeRioOperationActivity,
        fragment: GalbeRioPreviewFragment
    ) {
        fragment.navigateTo(
            GalbeRioPreviewActions.toAdjustment(
                activity.imageUri!!
            )
        )
    }

    companion object {

        /**
         * Passed to BaseBindingFragment so the base class can create the view binding; inflate is
         * called with only the inflater and no parent view.
         */
        object BindingInflater : (LayoutInflater) -> FaceSwapModuleFragmentFaceSwapPreviewFragmentBinding {
            override fun invoke(inflater: LayoutInflater): FaceSwapModuleFragmentFaceSwapPreviewFragmentBinding {
                return FaceSwapModuleFragmentFaceSwapPreviewFragmentBinding.inflate(inflater)
            }
        }
    }
}
