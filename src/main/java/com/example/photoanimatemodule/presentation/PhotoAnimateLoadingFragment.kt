/*
 * Shows a rounded preview of the chosen image while the activity-scoped view model uploads it,
 * then either relaunches the main activity or returns to the previous screen. Keys read from the
 * hosting activity in onCreate are reused three ways: passed to the upload, forwarded when the
 * main activity is started, and used for the interstitial enable key on error. Because onCreate
 * runs before onViewCreated, the keys are set before the upload begins. A success shows a
 * request-received dialog, an error shows an error dialog with an optional interstitial before
 * popping back, and onRequestResult moves on to the result screen.
 */
package com.example.photoanimatemodule.presentation

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.PhotoAnimateMainActivity
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.showInterstitialAd
import app.media.ActivityUtils
import ui.dialog.showErrorDialog
import ui.dialog.showRequestReceivedDialog
import photoanimate.PhotoAnimateHost
import ui.photoanimate.PhotoAnimateLoadingFragmentArgs
import ui.photoanimate.PhotoAnimateViewModel
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import app.util.FragmentHelper

/**
 * Fragment for displaying loading state during photo animate operations.
 */
class PhotoAnimateLoadingFragment : BaseBindingFragment<PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding>(
    PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding::inflate
) {
    /**
     * Stays null unless the host passes every check in onCreate, and is forwarded as-is to the
     * upload and to the main activity launch.
     */
    private var remoteKeys: ApiBackendRemoteKeys? = null

    /**
     * Read with a safe call on the error path, so a null value passes a null enable key to
     * showInterstitialAd.
     */
    private var configKeys: ConfigKeys? = null

    val args by navArgs<PhotoAnimateLoadingFragmentArgs>()

    private val viewModel by activityViewModels<PhotoAnimateViewModel>()

    /**
     * Starts the main activity with the stored keys and finishes the host; requireActivity throws
     * if this runs while the fragment is detached.
     */
    private val onInterstitialDone: () -> Unit = {
        PhotoAnimateMainActivity.startWithSuccess(
            activity = requireActivity(),
            configKeys = this.configKeys,
            remoteKeys = this.remoteKeys
        )
        requireActivity().finish()
    }

    override fun setupViews(): PhotoAnimateModuleFragmentPhotoAnimateLoadingFragmentBinding? {
        // With a null binding nothing is loaded and null is returned; otherwise the same binding
        // comes back after the Glide load starts.
        return binding?.also {
            // getDimension gives pixels and toInt truncates, so a value such as 27.5 becomes a 27
            // px corner radius.
            val radius = resources.getDimension(DimenResources.dp_10).toInt()
            Glide.with(requireContext())
                .load(Uri.parse(args.uri))
                .transform(CenterCrop(), RoundedCorners(radius))
                .into(it.imageView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keys are provided by the hosting activity
        val activity = activity
        // All three checks must hold; if any fails, both keys stay null for the rest of the
        // fragment's life.
        if (ActivityUtils.isValid(activity) && activity is Activity && activity is PhotoAnimateHost) {
            configKeys = activity.configKeys
            remoteKeys = activity.remoteKeys
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // args.uri is used twice: as the Glide preview source and as the file path handed to the
        // upload.
        FragmentHelper.runIfAttached(this) { ctx ->
            viewModel.uploadFile(
                context = ctx,
                filePath = args.uri,
                destUrl = args.destUrl,
                remoteKeys = remoteKeys,
                successCallback = { response ->
                    // Like the error path, nothing is shown once the fragment has left its activity.
                    context?.let { showRequestReceivedDialog(it) {
                        val activity = activity
                        // The dialog callback may fire later, so the host is checked again; an
                        // invalid host or one of another type leaves everything as it is.
                        if (!ActivityUtils.isValid(activity) || activity !is PhotoAnimateOperationActivity) {
                            return@showRequestReceivedDialog
                        }

                        PhotoAnimateMainActivity.startWithSuccess(
                            activity = activity,
                            configKeys = configKeys,
                            remoteKeys = remoteKeys
                        )

                        activity.finish()
                    } }
                },
                errorCallback = { error ->
                    context?.let { showErrorDialog(it, error) { showAd ->
                        if (showAd) {
                            // The tag string is passed unchanged as the ad's daily-limit key.
                            this@PhotoAnimateLoadingFragment.showInterstitialAd(
                                configKeys?.interstitialEnableKey,
                                "PHOTO_ANIMATE_TAG_INTERSTITIAL_DAILY_LIMIT"
                            ) {
                                // The ad callback can arrive after the fragment is detached, and
                                // isAdded keeps navigation from running then.
                                if (isAdded) {
                                    findNavController().popBackStack()
                                }
                            }
                        } else if (isAdded) {
                            findNavController().popBackStack()
                        }
                    } }
                }
            )
        }
    }

    /**
     * Builds the loading-to-result action with the path as resultUrl and navigates to it.
     */
    override fun onRequestResult(success: Boolean, path: String?) {
        // path may be null and is forwarded unchanged.
        val action = PhotoAnimateLoadingFragmentDirections.actionPhotoAnimateLoadingToPhotoAnimateResult(
            resultUrl = path
        )
        findNavController().navigate(action)
    }
}
