/*
 * Shows a result image from a folder passed as a navigation argument and lets the user share it,
 * save it to the gallery or go back. onViewCreated lists the folder on the IO dispatcher, stores
 * each entry in the shared file field and loads it into the preview on the main thread. Share and
 * download pass through the application's runGated check when the application is a SaveHost, and
 * otherwise act at once. A save that reports no permission asks for storage permission, and a
 * grant reruns the same saveAction.
 */
package lib.module.cartonifymodule.presentation

import base.BaseBindingFragment
import cartonify.R
import core.R as CoreR
import app.media.ActivityUtils
import media.Analytics
import app.media.MediaSaver
import app.media.ActionGate as SaveHost
import app.media.SaveResult
import app.util.runIfAttached
import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import media.FileTypeChecker as MediaTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.databinding.FragmentResultBinding as CartonifyFragmentResultBinding
import navargs.CartonifyFragmentResultArgs
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.io.File

class CartonifyFragmentResult :
    BaseBindingFragment<CartonifyFragmentResultBinding>(CartonifyFragmentResultBinding::inflate) {

    val args: CartonifyFragmentResultArgs by navArgs()
    /**
     * Set by scanFiles and read by share and save; stays null until the folder listing yields at
     * least one entry.
     */
    private var file: File? = null

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            handlePermissionResult(isGranted)
        }

    // Saves the current result file to the gallery once the fragment is attached
    val saveAction: Runnable by lazy {
        // The null check makes a tap before the scan has found a file do nothing, and it is what
        // lets saveFile use file!! safely.
        Runnable {
            if (file != null) {
                runIfAttached { context ->
                    launchSave(context)
                }
            }
        }
    }

    override fun setupViews(): CartonifyFragmentResultBinding? {
        return binding?.apply {
            imgShare.setOnClickListener { onShareClicked(it) }
            btnDownload.setOnClickListener { onDownloadClicked(it) }
            imgBack.setOnClickListener { onRetryClicked(it) }
        }
    }

    private fun onShareClicked(view: View) {
        Analytics.logEvent("cartonify_result_screen_share_btn")

        this@CartonifyFragmentResult.activity?.let { activity ->
            if (!ActivityUtils.isAlive(activity)) return@let
            // In any host other than CartonifyMainActivity the tap only logs the analytics event
            // and nothing is shared.
            if (activity is CartonifyMainActivity) {
                activity.application.let { application ->
                    if (application is SaveHost) {
                        application.runGated(
                            activity,
                            null,
                            "cartonify_module_save_click"
                        ) {
                            // The gate's callback flag decides the outcome; false means the share
                            // is dropped without any message.
                            if (it) {
                                shareFile()
                            }
                        }
                    } else {
                        shareFile()
                    }
                }
            }
        }
    }

    private fun onDownloadClicked(view: View) {
        Analytics.logEvent("cartonify_result_screen_download_btn")

        this@CartonifyFragmentResult.activity?.let { activity ->
            if (!ActivityUtils.isAlive(activity)) return@let
            if (activity is CartonifyMainActivity) {
                activity.application.let { application ->
                    if (application is SaveHost) {
                        application.runGated(
                            activity,
                            null,
                            "cartonify_module_save_click"
                        ) {
                            // As with sharing, the save runs only when the gate reports true, and
                            // it still goes through saveAction's null check.
                            if (it) {
                                saveAction.run()
                            }
                        }
                    } else {
                        saveAction.run()
                    }
                }
            }
        }
    }

    private fun onRetryClicked(view: View) {
        Analytics.logEvent("cartonify_result_screen_retry_btn")
        // Pops this screen so the user lands back on the previous destination to try again.
        findNavController().popBackStack()
    }

    private fun launchSave(context: Context) {
        // Bound to the view lifecycle, so the save coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            saveFile(context)
        }
    }

    private suspend fun saveFile(context: Context) {
        when (val result =
            MediaSaver.saveFileToGallery(
                file = file!!,
                context = context,
                appNameResId = R.string.cartonify_module_name,
                fileName = file!!.name
            )) {

            is SaveResult.Failure -> {
                Toast.makeText(requireContext(), R.string.cartonify_save_failed, Toast.LENGTH_SHORT).show()
            }
            // After the user answers, handlePermissionResult reruns the save through saveAction
            // when granted.
            SaveResult.NoPermission -> {
                // The result arrives in handlePermissionResult.
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            is SaveResult.Success -> {
                try {
                    val galleryIntent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(result.uri, "image/*")
                        // Without this flag the viewing app could not read the content URI
                        // returned by the saver.
                        flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    }

                    startActivity(
                        Intent.createChooser(
                            galleryIntent,
                            getString(R.string.cartonify_module_view)
                        )
                    )
                    Toast.makeText(
                        context,
                        R.string.cartonify_module_saved_successfully,
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: Exception) {
                    // Any exception while starting the viewer shows a no-viewer toast instead of
                    // crashing.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            requireContext(),
                            R.string.cartonify_module_no_availabile_application_to_view,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

        }
    }

    /**
     * A denial only shows a toast; the user must tap download again to retry.
     */
    private fun handlePermissionResult(isGranted: Boolean) {
        if (isGranted) {
            saveAction.run()
        } else {
            runIfAttached {
                Toast.makeText(it, CoreR.string.library_core_no_permission, Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun shareFile() {
        // A null file means the scan found nothing yet, which is reported as a share failure.
        file?.let { file ->
            launchShareIntent(file, MediaTypes.isVideo(file))
        } ?: run {
            Toast.makeText(requireContext(), R.string.cartonify_module_share_failed, Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun launchShareIntent(file: File, isVideo: Boolean) {
        try {
            // The authority is built from the package name and must match the FileProvider
            // declared for the app; getUriForFile throws for files outside its configured paths,
            // which the catch below turns into a toast.
            val shareUri = FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                file
            )
            val title = getString(R.string.cartonify_module_share)
            ShareCompat.IntentBuilder(requireContext())
                .setStream(shareUri)
                .setChooserTitle("$title ${file.name}...")
                .apply { if (isVideo) setType("video/*") else setType("image/*") }
                .startChooser()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), R.string.cartonify_module_share_failed, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Must run on the main thread because it touches views and starts a Glide load; it also
     * enables the share and download buttons.
     */
    private fun showThumbnail(thumb: File) {
        binding?.apply {
            imgShare.isEnabled = true
            btnDownload.isEnabled = true
            imgResult.let {
                Glide.with(this@CartonifyFragmentResult).load(thumb)
                    .transform(CenterCrop()).into(it)
            }
        }
    }

    private suspend fun scanFiles(path: String) {
        val folder = File(path)
        // listFiles returns null when the path is not a readable directory, so nothing is shown
        // and file stays null; with several entries each overwrites file, so the last one listed
        // is what gets shared or saved.
        folder.listFiles()?.forEach { thumb ->
            file = thumb
            // Only the view update moves to the main thread; the listing stays on the caller's IO
            // dispatcher.
            withContext(Dispatchers.Main) {
                showThumbnail(thumb)
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logScreen("cartonify_result_screen")
        val path = args.path
        // IO dispatcher keeps the directory listing off the main thread, and the view lifecycle
        // scope cancels it if the view goes away.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            scanFiles(path)
        }
    }

}
