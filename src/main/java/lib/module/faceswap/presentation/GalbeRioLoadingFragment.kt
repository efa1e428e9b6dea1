/*
 * Shows the chosen image as a rounded preview while an upload runs in the activity-scoped
 * UploadViewModel. The upload starts in onViewCreated, using the navigation args and the host
 * activity's keys. Upload success shows a wait toast. An upload error shows a dialog and then
 * navigates up, after an interstitial when the dialog reports true. onRequestResult turns a
 * request outcome into either an error toast with a back-stack pop or navigation to the result
 * screen. onLoadingComplete, when invoked, relaunches the main activity with the host's keys and
 * finishes the host.
 */
package lib.module.faceswap.presentation

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.helper.ads.library.core.utils.AdUtils
import common.R as CommonR
import app.galberio.dialogs.GalbeRioDialogs
import transaction.AdError
import app.media.ActivityUtils
import com.helper.ads.library.core.utils.safeNavigateTo
import lib.module.faceswap.GalbeRioMainActivity
import lib.module.faceswap.R
import app.galberio.binding.LoadingFragmentBinding as FaceSwapModuleFragmentFaceSwapLoadingFragmentBinding
import lib.module.galberio.presentation.GalbeRioLoadingActions
import loading.FaceSwapLoadingFragmentArgs
import xd.UploadViewModel
import response.UploadResult as UploadResponse
import base.BaseBindingFragment
import app.util.FragmentHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class GalbeRioLoadingFragment :
    BaseBindingFragment<FaceSwapModuleFragmentFaceSwapLoadingFragmentBinding>(FaceSwapModuleFragmentFaceSwapLoadingFragmentBinding::inflate) {

    val args: FaceSwapLoadingFragmentArgs by navArgs()
    /**
     * Scoped to the host activity, so this fragment shares the instance with the activity's other
     * fragments and it outlives this fragment's view.
     */
    private val viewModel: UploadViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The response value is never read; success only shows a toast, through
        // FragmentHelper.runIfAttached, which supplies the context.
        val onUploadSuccess: (UploadResponse) -> Unit = { uploadResponse ->
            FragmentHelper.runIfAttached(this) { ctx ->
                Toast.makeText(ctx, R.string.face_swap_module_please_wait_a_while, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        val activity = activity
        // The upload starts only when the host is a valid GalbeRioOperationActivity, because its
        // configKeys and remoteKeys are passed along. Any other host starts no upload.
        if (ActivityUtils.isValid(activity) && activity is GalbeRioOperationActivity) {
            // The dialog callback's boolean picks the path. True shows the interstitial keyed by
            // the host's interstitialEnableKey and navigates back in its completion callback.
            // False navigates back at once. Nothing is shown when context is null.
            val onUploadError: (AdError) -> Unit = { adError ->
                context?.let {
                    GalbeRioDialogs.showGalbeRioErrorDialog(
                        it, adError,
                    ) {
                        if (it) {
                            AdUtils.showInterstitial(
                                activity, activity.configKeys?.interstitialEnableKey,
                                "FACE_SWAP_TAG_INTERSTITIAL_DAILY_LIMIT"
                            ) {
                                this.navigateBack()
                            }
                        } else {
                            this.navigateBack()
                        }
                    }
                }
            }

            // The image URI and template come from the nav args and remoteKeys comes from the
            // host, so the upload receives the same keys the host was launched with.
            viewModel.uploadFile(
                activity,
                args.imageUri,
                args.templateUrl,
                args.templateName,
                activity.remoteKeys,
                onUploadSuccess,
                onUploadError
            )
        }
    }

    /**
     * Navigates up only while the fragment is added, because findNavController on a fragment that
     * is not in a nav host throws.
     */
    private fun Fragment.navigateBack() {
        if (isAdded) {
            findNavController().navigateUp()
        }
    }

    /**
     * On failure the toast and popBackStack both run inside the attached-only block. On success
     * the result string, which may be null, is handed to the result destination.
     */
    override fun onRequestResult(isSuccess: Boolean, result: String?) {
        if (!isSuccess) {
            FragmentHelper.runIfAttached(this) { safeContext ->
                Toast.makeText(
                    safeContext,
                    R.string.face_swap_module_an_error_occurred_please_try_again,
                    Toast.LENGTH_SHORT
                ).show()
                findNavController().popBackStack()
            }
        } else {
            safeNavigateTo(GalbeRioLoadingActions) { toResult(result) }
        }
    }

    /**
     * Does nothing unless the activity is valid and is a GalbeRioOperationActivity. In that case
     * it passes configKeys, projectId and remoteKeys on to the main activity and then finishes the
     * host.
     */
    val onLoadingComplete: () -> Unit = {
        val activity = activity
        if (ActivityUtils.isValid(activity)) {
            if (activity is GalbeRioOperationActivity) {
                GalbeRioMainActivity.startWithSuccess(
                    requireActivity(),
                    activity.configKeys,
                    activity.projectId,
                    activity.remoteKeys
                )
                activity.finish()
            }
        }
    }

    /**
     * Returns null without loading anything when binding is null. CenterCrop runs before
     * RoundedCorners, so the corners are rounded on the already-cropped bitmap.
     */
    override fun setupViews(): FaceSwapModuleFragmentFaceSwapLoadingFragmentBinding? {
        return binding?.apply {
            // The dp_10 dimension is converted to pixels and truncated to Int before it is used as
            // the corner radius.
            val radius = resources.getDimension(
                CommonR.dimen.dp_10
            ).toInt()
            Glide
                .with(requireContext())
                .load(Uri.parse(args.imageUri))
                .transform(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
                .into(imgPreview)
        }
    }
}
