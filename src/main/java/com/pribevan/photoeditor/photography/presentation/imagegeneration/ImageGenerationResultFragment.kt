/*
 * Shows the image produced by the shared image-generation view model and offers report, back,
 * save-to-app-storage, save-to-pictures and share actions on it. In onResume, a success result
 * from the activity-scoped view model is resolved to a File. That file is stored in the file field
 * and loaded with Glide, whose listener reshapes the image view to the picture's aspect ratio. The
 * three save and share actions read that field and either do nothing or show a toast until it is
 * set. Both save buttons run their work inside an interstitial callback, and the pictures save
 * keeps its work in pendingAction so that a granted storage permission can run it again.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import com.pribevan.photoeditor.photography.R.string as LibraryStrings
import app.translation.TranslationResult
import base.BaseBindingFragment
import com.pribevan.photoeditor.photography.R.string as AppStrings
import com.pribevan.photoeditor.photography.R.string as GalbeRioStrings
import app.util.FragmentHelper
import media.FileTypeChecker
import report.ReportPopup
import app.imagegeneration.ImageGenerationViewModel
import app.media.ActivityUtils
import media.Analytics as AnalyticsLogger
import app.media.MediaSaver
import app.media.SaveResult
import app.ui.binding.ImageGenerationResponseBinding as FragmentImageGenerationResponseBinding
import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.pribevan.photoeditor.photography.presentation.appgallery.AppGalleryActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.helper.ads.library.core.utils.AdUtils as InterstitialUtils
import lib.module.imagegeneration.domain.model.ImagePrediction
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The binding comes from ImageGenerationResponseBinding.inflate passed to the base class, and it
 * is read as nullable, so setupViews and the result observer reach it through binding?.let.
 */
class ImageGenerationResultFragment : BaseBindingFragment<FragmentImageGenerationResponseBinding>(FragmentImageGenerationResponseBinding::inflate) {
    /**
     * Set only by the result observer once the prediction resolves to a file; every action checks
     * ::file.isInitialized first, because a tap can arrive before loading finishes.
     */
    lateinit var file: File
    /**
     * Holds the latest save-to-pictures job; each tap replaces it, and permissionLauncher runs it
     * again after the user grants storage access.
     */
    private var pendingAction: Runnable? = null

    private val viewModel: ImageGenerationViewModel by activityViewModels()
    /**
     * lazy keeps whatever runIfAttached returns on first access, so the popup, or null, is built
     * once per fragment instance; the click handler calls it with ?. because the value can be
     * null.
     */
    private val reportPopup by lazy {
        FragmentHelper.runIfAttached(this) { context ->
            ReportPopup(context) { popup ->
                val currentResultData = viewModel.generationResult.value
                // Only a success result carries a prompt; the cast on the next line throws if its
                // data is not an ImagePrediction.
                if (currentResultData is TranslationResult.SuccessResult) {
                    val imagePrediction = currentResultData.data as ImagePrediction
                    Firebase.analytics.logEvent("report_clicked", bundleOf("prompt" to imagePrediction.prompt))
                    Toast.makeText(context, AppStrings.report_sent_successfully, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, AppStrings.there_is_no_image, Toast.LENGTH_SHORT).show()
                }
                // The popup closes in both branches, whether or not a report was logged.
                popup.dismiss()
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the activity result API requires; a denied request only shows a toast and leaves
     * pendingAction as it was.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
        if (result) {
            pendingAction?.run()
        } else {
            FragmentHelper.runIfAttached(this) {
                Toast.makeText(it, LibraryStrings.library_core_no_permission, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * getDimension returns pixels as a float and toInt truncates, so for example 52.5 px becomes
     * 52; lazy defers the resources lookup until the first image load, when the fragment is
     * attached.
     */
    private val cornerRadius by lazy { resources.getDimension(DimenResources.dp_20).toInt() }

    /**
     * Wires the click handlers on the current binding and returns it; if binding is null, no
     * handler is set and null is returned.
     */
    override fun setupViews(): FragmentImageGenerationResponseBinding? {
        binding?.let { currentBinding ->
            currentBinding.imgReport.setOnClickListener {
                reportPopup?.showAsDropDown(currentBinding.imgReport)
            }
            currentBinding.btnBack.setOnClickListener {
                AnalyticsLogger.logEvent("result_screen_back_arrow")
                findNavController().popBackStack()
            }

            currentBinding.imgSaveToInternal.setOnClickListener {
                AnalyticsLogger.logEvent(
                    "gemini_image_generation_result_screen_save_to_internal"
                )
                // Saving happens only after the interstitial callback fires. No callback means no
                // save, and neither does a tap before the file has loaded.
                if (::file.isInitialized) activity.takeIf { ActivityUtils.isActivityAlive(it) && it is ImageGenerationMainActivity }?.let { context ->
                    InterstitialUtils.showInterstitial(
                        context as ImageGenerationMainActivity, context.configKeys?.interstitialEnableKey,
                        "gemini_image_generation_result_screen_save_to_internal"
                    ) {
                        // The interstitial callback can arrive after the fragment detaches, so the
                        // save is gated again here and launched in the view lifecycle scope, which
                        // cancels it with the view.
                        FragmentHelper.runIfAttached(this@ImageGenerationResultFragment) { ctx ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                when (val result = MediaSaver.saveFileToAppStorage(
                                    file,
                                    ctx,
                                    AppStrings.app_name_for_folder
                                )) {
                                    // A missing permission shows nothing on this path and does not
                                    // start the permission request.
                                    SaveResult.NoPermission -> {}
                                    is SaveResult.Success -> {
                                        Toast.makeText(
                                            ctx,
                                            AppStrings.your_image_has_been_saved_internal_gallery,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // The activity is checked again because the coroutine may
                                        // resume after it closes; the saved file's path, possibly
                                        // null, is handed to the gallery screen.
                                        activity.takeIf { ActivityUtils.isActivityAlive(it) && it is ImageGenerationMainActivity }?.let { context ->
                                            AppGalleryActivity.start(
                                                context as ImageGenerationMainActivity, context.configKeys, result.file?.path)
                                        }
                                    }
                                    is SaveResult.Failure -> {
                                        Toast.makeText(
                                            ctx,
                                            AppStrings.your_source_could_not_saved,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }
                    }
                }
            }

            currentBinding.imgDownloadToPictures.setOnClickListener {
                AnalyticsLogger.logEvent("result_screen_save_to_pictures")
                // Built before the interstitial so the same job can be replayed by
                // permissionLauncher; each run re-checks the file and the fragment's attachment.
                pendingAction = Runnable {
                    if (::file.isInitialized) {
                        FragmentHelper.runIfAttached(this@ImageGenerationResultFragment) { ctx ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The file's own name is passed as the saved name on every call.
                                when (val result = MediaSaver.saveFileToGallery(
                                    file,
                                    ctx,
                                    AppStrings.app_name_for_folder,
                                    file.name
                                )) {
                                    is SaveResult.Success -> {
                                        try {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.setDataAndType(result.uri, "image/*")
                                            // Read permission on the content URI lets the chosen
                                            // viewer open it; assigning flags replaces any flags
                                            // set before rather than adding to them.
                                            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                            // Any exception from building or starting the chooser
                                            // skips the success toast below and shows the
                                            // no-viewer message instead.
                                            startActivity(
                                                Intent.createChooser(
                                                    intent,
                                                    getString(GalbeRioStrings.face_swap_module_view)
                                                )
                                            )
                                            Toast.makeText(
                                                ctx,
                                                GalbeRioStrings.face_swap_module_saved_successfully,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        } catch (e: Exception) {
                                            withContext(Dispatchers.Main) {
                                                Toast.makeText(
                                                    requireContext(),
                                                    GalbeRioStrings.face_swap_module_no_availabile_application_to_view,
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        }
                                    }

                                    is SaveResult.Failure -> {
                                        Toast.makeText(
                                            requireContext(),
                                            GalbeRioStrings.face_swap_save_failed,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                    SaveResult.NoPermission -> {
                                        // On grant, the launcher reruns pendingAction, which calls
                                        // saveFileToGallery again; on denial, only a toast
                                        // appears.
                                        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    }
                                }
                            }
                        }
                    }
                }

                // If the activity is gone or is not an ImageGenerationMainActivity, no
                // interstitial is shown and the save never runs.
                activity.takeIf { ActivityUtils.isActivityAlive(it) && it is ImageGenerationMainActivity }?.let { context ->
                    InterstitialUtils.showInterstitial(
                        context as ImageGenerationMainActivity, context.configKeys?.interstitialEnableKey,
                        "gemini_image_generation_result_screen_save_to_pictures"
                    ) {
                        // pendingAction is read when the callback fires, so if a later tap has
                        // replaced it, the newer job runs.
                        pendingAction?.run()
                    }
                }

            }

            currentBinding.imgShare.setOnClickListener {
                AnalyticsLogger.logEvent(
                    "gemini_image_generation_result_screen_share_img"
                )
                FragmentHelper.runIfAttached(this@ImageGenerationResultFragment) {
                    if (::file.isInitialized) {
                        // The second argument tells shareFile whether FileTypeChecker judges the
                        // file to be a video.
                        with(MediaSaver) { file.shareFile(it, FileTypeChecker.isVideo(file)) }
                    } else {
                        Toast.makeText(
                            requireContext(),
                            GalbeRioStrings.face_swap_module_share_failed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
        // Null when the view is not bound, in which case no listener was set.
        return binding
    }

    override fun onResume() {
        super.onResume()
        // Register the observer only once across repeated resumes
        if (!viewModel.generationResult.hasObservers()) {
            // The observer is tied to viewLifecycleOwner, so it is removed when the view is
            // destroyed and a recreated view registers again; LiveData then redelivers the current
            // result, which reloads the image.
            viewModel.generationResult.observe(viewLifecycleOwner) { result ->
                when (result) {
                    is TranslationResult.ErrorResult -> {
                        // An error only shows its message; the screen stays, and file keeps any
                        // earlier value.
                        Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                    }

                    is TranslationResult.SuccessResult -> {
                        FragmentHelper.runIfAttached(this) { context ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                val imagePrediction = result.data as ImagePrediction
                                // getOrNull turns a failed lookup into null, which takes the else
                                // branch below.
                                val outputFile = imagePrediction.getFile(context).getOrNull()
                                if (outputFile != null) {
                                    // Once this is assigned, the save and share handlers pass
                                    // their isInitialized checks.
                                    file = outputFile
                                    binding?.let {
                                        Glide.with(this@ImageGenerationResultFragment).load(file)
                                            .listener(ImageAspectRatioListener(it))
                                            .transform(RoundedCorners(cornerRadius))
                                            .into(it.img)
                                    }
                                } else {
                                    AnalyticsLogger.logError("result_screen_file_is_not_valid")
                                    Toast.makeText(context, GalbeRioStrings.face_swap_module_an_error_occurred_please_try_again, Toast.LENGTH_SHORT).show()
                                    // Without a usable file there is nothing to show or save, so
                                    // the screen is left.
                                    findNavController().popBackStack()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Logged once per view creation, not on each resume.
        AnalyticsLogger.logScreenView("gemini_image_generation_result")
    }

    /**
     * Sets the image view's ConstraintLayout dimension ratio from the loaded drawable's intrinsic
     * size, so a 1024×768 image gives "1024:768" and the view takes the picture's shape. Both
     * callbacks return false, so Glide still applies the drawable, or its own failure handling, to
     * the target.
     */
    private class ImageAspectRatioListener(private val binding: FragmentImageGenerationResponseBinding) : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return false
        }

        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            val layoutParams = binding.img.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.dimensionRatio = "${resource.intrinsicWidth}:${resource.intrinsicHeight}"
            binding.img.layoutParams = layoutParams
            return false
        }
    }
}
