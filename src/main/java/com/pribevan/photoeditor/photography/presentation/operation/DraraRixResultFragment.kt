/*
 * Shows a finished image, read from a file path in the navigation arguments, in a preview that
 * takes the image's own aspect ratio and has rounded corners. It also offers a report popup,
 * saving to app storage, saving to the device gallery, and sharing. Each save button first calls
 * AdUtils.showInterstitial and does its work in that call's callback, and only when the host is a
 * live OperationActivity. The gallery save is kept in pendingSaveAction, so the permission
 * launcher can run it again after storage write access is granted. setupViews sets the shared file
 * field, and the share and gallery paths check that it has been set before they read it.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.R
import args.PicWishResultFragmentArgs
import base.BaseBindingFragment
import app.ui.binding.ResultBinding as FragmentResultBinding
import com.pribevan.photoeditor.photography.presentation.appgallery.AppGalleryActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.helper.ads.library.core.utils.AdUtils
import com.pribevan.photoeditor.photography.R as CoreR
import app.util.FragmentHelper
import com.pribevan.photoeditor.photography.R as GalbeRioR
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.FileTypeChecker
import report.ReportPopup
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.media.ActivityUtils
import media.Analytics as EventTracker
import app.media.MediaSaver
import app.media.SaveResult

class DraraRixResultFragment :
    BaseBindingFragment<FragmentResultBinding>(FragmentResultBinding::inflate) {

    private val args: PicWishResultFragmentArgs by navArgs()
    /**
     * The popup is built on first access and its type is nullable, so the click at the report icon
     * uses a safe call and shows nothing when it is null.
     */
    private val popup by lazy {
        FragmentHelper.runIfAttached(this) { ctx ->
            ReportPopup(ctx) { instance ->
                EventTracker.logClick("drararix_report_clicked")
                // After logging the click and confirming with a toast, the callback dismisses the
                // popup instance it was given.
                Toast.makeText(ctx, R.string.report_sent_successfully, Toast.LENGTH_SHORT).show()
                instance.dismiss()
            }
        }
    }
    /**
     * The file is assigned only in setupViews, so code outside it checks isInitialized before
     * reading it.
     */
    private lateinit var file: File

    // Runs after the interstitial or once the storage permission is granted.
    private var pendingSaveAction: Runnable? = null
    /**
     * The Activity Result API requires this launcher to be registered as a property when the
     * fragment is constructed. On grant it re-runs whatever save is pending, which does nothing if
     * none was set, and on denial it shows a toast when the fragment is attached.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) pendingSaveAction?.run()
        else FragmentHelper.runIfAttached(this) {
            Toast.makeText(it, CoreR.string.library_core_no_permission, Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * The dimension resource is read lazily because resources need an attached context, and it is
     * truncated to whole pixels for RoundedCorners.
     */
    private val radius by lazy {
        resources.getDimension(CoreR.dimen.dp_20).toInt()
    }

    /**
     * Because apply is called through a safe call, a null binding wires no listeners and loads no
     * image, and null is returned.
     */
    override fun setupViews(): FragmentResultBinding? = binding?.apply {
        imgReport.setOnClickListener {
            popup?.showAsDropDown(imgReport)
        }

        btnBack.setOnClickListener {
            EventTracker.logAction("result_screen_back_arrow")
            findNavController().navigateUp()
        }
        file = File(args.filePath)
        Glide.with(this@DraraRixResultFragment)
            .load(file)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable?>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide handle the failure itself rather than marking it
                    // consumed.
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable?>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // The view's ratio is taken from the decoded image; for example, a 1080 by
                    // 1920 drawable gives "1080:1920", so ConstraintLayout sizes the view to that
                    // portrait shape.
                    image.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        dimensionRatio = "${resource.intrinsicWidth}:${resource.intrinsicHeight}"
                    }
                    // Returning false lets Glide still place the drawable into the target.
                    return false
                }
            })
            .transform(RoundedCorners(radius))
            .into(image)

        imgSaveToInternal.setOnClickListener {
            EventTracker.logAction("result_screen_save_to_internal")
            val currentActivity = activity
            if (ActivityUtils.isAlive(currentActivity) && currentActivity is OperationActivity) {
                // configKeys may be null, in which case a null enable key is passed; the save runs
                // in the callback that follows the interstitial.
                AdUtils.showInterstitial(currentActivity, currentActivity.configKeys?.interstitialEnableKey, "result_screen_save_to_internal") {
                    FragmentHelper.runIfAttached(this@DraraRixResultFragment) { ctx ->
                        viewLifecycleOwner.lifecycleScope.launch {
                            when (val result = MediaSaver.saveFileToAppStorage(file, ctx, R.string.app_name_for_folder)) {
                                is SaveResult.Success -> {
                                    Toast.makeText(
                                        ctx,
                                        R.string.your_image_has_been_saved_internal_gallery,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // The activity is read again here because the save suspends,
                                    // and the host may be gone by the time it finishes.
                                    val hostActivity = activity
                                    if (ActivityUtils.isAlive(hostActivity) && hostActivity is OperationActivity) {
                                        // The gallery opens focused on the saved file's path, and
                                        // that path is null when the result carries no file.
                                        AppGalleryActivity.start(
                                            hostActivity,
                                            hostActivity.configKeys,
                                            focusPath = result.file?.path
                                        )
                                    }
                                }

                                is SaveResult.Failure -> Toast.makeText(
                                    ctx,
                                    R.string.your_source_could_not_saved,
                                    Toast.LENGTH_SHORT
                                ).show()
                                is SaveResult.NoPermission -> Unit
                            }
                        }
                    }
                }
            }
        }

        imgDownloadToPictures.setOnClickListener {
            EventTracker.logAction("result_screen_save_to_pictures")
            // The runnable is stored before the ad so that, if the save later reports
            // NoPermission, the permission callback can retry this same action.
            pendingSaveAction = SaveToPicturesRunnable(this@DraraRixResultFragment)
            val currentActivity = activity
            if (ActivityUtils.isAlive(currentActivity) && currentActivity is OperationActivity) {
                AdUtils.showInterstitial(currentActivity, currentActivity.configKeys?.interstitialEnableKey, "result_screen_save_to_pictures") {
                    pendingSaveAction?.run()
                }
            }
        }

        imgShare.setOnClickListener {
            EventTracker.logAction("result_screen_share_img")
            FragmentHelper.runIfAttached(this@DraraRixResultFragment) {
                // Guards the lateinit file in case sharing is tapped before setupViews assigned
                // it.
                if (::file.isInitialized) {
                    // The share call is told whether FileTypeChecker treats the file as a video.
                    with(MediaSaver) { file.shareFile(it, FileTypeChecker.isVideo(file)) }
                } else {
                    Toast.makeText(
                        requireContext(),
                        GalbeRioR.string.face_swap_module_share_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

    }

    /**
     * This nested class reaches the fragment's private file and launcher through the reference it
     * holds, which lets the permission callback rerun the whole save.
     */
    private class SaveToPicturesRunnable(
        private val fragment: DraraRixResultFragment
    ) : Runnable {
        override fun run() {
            // The file is set only in setupViews, so a run before binding setup does nothing.
            if (!fragment::file.isInitialized) return
            FragmentHelper.runIfAttached(fragment) { ctx ->
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    // The saved entry is named after the source file. On NoPermission it requests
                    // WRITE_EXTERNAL_STORAGE, and a grant runs pendingSaveAction, normally this
                    // runnable, again.
                    when (val result = MediaSaver.saveFileToGallery(
                        fragment.file,
                        ctx,
                        R.string.app_name_for_folder,
                        fragment.file.name
                    )) {
                        is SaveResult.Success -> {
                            try {
                                // The read-URI grant lets whichever viewer app is chosen open the
                                // saved content URI.
                                val intent = Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(result.uri, "image/*")
                                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                }
                                // If no app can handle the view intent, startActivity throws. The
                                // success toast below is then skipped, and the catch branch shows
                                // its own message instead.
                                fragment.startActivity(
                                    Intent.createChooser(
                                        intent,
                                        fragment.getString(GalbeRioR.string.face_swap_module_view)
                                    )
                                )
                                Toast.makeText(
                                    ctx,
                                    GalbeRioR.string.face_swap_module_saved_successfully,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                // The fallback toast is shown on the main dispatcher.
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(
                                        fragment.requireContext(),
                                        GalbeRioR.string.face_swap_module_no_availabile_application_to_view,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }

                        is SaveResult.Failure -> Toast.makeText(
                            fragment.requireContext(),
                            GalbeRioR.string.face_swap_save_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                        is SaveResult.NoPermission -> fragment.permissionLauncher.launch(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The screen view is logged on each view creation, so it is logged again when returning
        // through the back stack recreates the view.
        EventTracker.logScreen("result")
    }
}
