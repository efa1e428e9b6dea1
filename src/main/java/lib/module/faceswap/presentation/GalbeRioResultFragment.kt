/*
 * Shows the face-swap result found in a folder passed as a navigation argument and lets the user
 * share it or save it to the gallery. onViewCreated lists the folder on a background dispatcher
 * and assigns each file to imageFile in turn. For each file it enables the share and download
 * buttons and loads the file into the preview with Glide. Both buttons read imageFile, so share
 * shows a failure toast and save does nothing until a file has been found. A NoPermission save
 * result requests storage permission, and a grant retries the save through saveAction.
 */
package lib.module.faceswap.presentation

import android.Manifest
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import com.pribevan.photoeditor.photography.R.string as StringResources
import media.FileTypeChecker.isVideo as isVideoFile
import app.media.ActionGate
import app.media.ActivityUtils
import app.media.MediaSaver
import app.media.SaveResult
import xd.GalbeRioResultFragmentArgs
import app.util.runIfAttached
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.module.faceswap.R
import app.galberio.binding.GalbeRioResultBinding as FaceSwapModuleFragmentFaceSwapResultFragmentBinding

class GalbeRioResultFragment :
    BaseBindingFragment<FaceSwapModuleFragmentFaceSwapResultFragmentBinding>(FaceSwapModuleFragmentFaceSwapResultFragmentBinding::inflate) {

    /**
     * Supplies filesPath, the folder to read; when it is null nothing is loaded.
     */
    val args: GalbeRioResultFragmentArgs by navArgs()

    /**
     * Lazy because resources need an attached context; this is the radius passed to RoundedCorners
     * on the preview.
     */
    private val cornerRadiusPx: Int by lazy {
        resources.getDimension(DimenResources.dp_10).toInt()
    }

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the result goes to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    /**
     * One Runnable shared by the download button and a granted permission, so both paths run the
     * same onSaveClick.
     */
    private val saveAction by lazy { Runnable { onSaveClick() } }

    /**
     * Written from the background loading coroutine; after the loop it holds the last file of the
     * folder listing.
     */
    private lateinit var imageFile: File

    override fun setupViews(): FaceSwapModuleFragmentFaceSwapResultFragmentBinding? {
        binding?.run {
            btnShare.setOnClickListener {
                val activity = activity
                // Clicks are ignored unless the host activity is alive and is a
                // GalbeRioOperationActivity. When the application is not an ActionGate, the safe
                // call yields null and the elvis branch shares directly.
                if (ActivityUtils.isAlive(activity) && activity is GalbeRioOperationActivity) {
                    (activity.application as? ActionGate)?.runGated(
                        activity,
                        null,
                        "face_swap_module_save_click"
                    ) { allowed ->
                        if (allowed) {
                            shareImage()
                        }
                    } ?: run { shareImage() }
                }
            }
            // Gated under the same event name as share, with the same direct fallback when the
            // application is not an ActionGate.
            btnDownload.setOnClickListener {
                val activity = activity
                if (ActivityUtils.isAlive(activity) && activity is GalbeRioOperationActivity) {
                    (activity.application as? ActionGate)?.runGated(
                        activity,
                        null,
                        "face_swap_module_save_click"
                    ) { allowed ->
                        if (allowed) {
                            saveAction.run()
                        }
                    } ?: run { saveAction.run() }
                }
            }

            imgBack.setOnClickListener {
                this@GalbeRioResultFragment.findNavController().popBackStack()
            }
        }
        return binding
    }

    private fun shareImage() {
        // imageFile is only set when the folder listing returned a file.
        if (::imageFile.isInitialized) {
            shareFile(imageFile, isVideoFile(imageFile))
        } else {
            Toast.makeText(
                requireContext(),
                R.string.face_swap_module_share_failed,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun onSaveClick() {
        if (::imageFile.isInitialized) {
            runIfAttached { ctx ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Each SaveResult case gets its own reaction: a toast for failure, a
                    // permission request, or opening the saved item.
                    when (val result =
                        MediaSaver.saveFileToGallery(
                            imageFile,
                            ctx,
                            R.string.face_swap_module_name,
                            imageFile.name
                        )) {
                        is SaveResult.Failure -> {
                            Toast.makeText(
                                requireContext(),
                                R.string.face_swap_save_failed,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        SaveResult.NoPermission -> {
                            // The answer arrives in onPermissionResult, which calls MediaSaver
                            // again on a grant.
                            permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        }

                        is SaveResult.Success -> {
                            try {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setDataAndType(result.uri, "image/*")
                                // The read grant lets the chosen viewer open the returned content
                                // URI.
                                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                // If the chooser cannot be started, the exception skips the
                                // success toast below and the catch reports that no app can view
                                // the file.
                                startActivity(Intent.createChooser(intent, getString(R.string.face_swap_module_view)))
                                Toast.makeText(
                                    ctx,
                                    R.string.face_swap_module_saved_successfully,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } catch (e: Exception) {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(
                                        requireContext(),
                                        R.string.face_swap_module_no_availabile_application_to_view,
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // Retries the whole save instead of resuming, so MediaSaver is called a second time.
            saveAction.run()
        } else {
            runIfAttached { ctx ->
                Toast.makeText(
                    ctx,
                    StringResources.library_core_no_permission,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * The URI authority is the package name plus ".provider". getUriForFile throws for a file
     * outside the provider's configured paths, and the catch turns that into the share-failed
     * toast.
     */
    fun shareFile(file: File, isVideo: Boolean) {
        try {
            val uri = FileProvider.getUriForFile(
                requireContext(), requireContext().packageName + ".provider", file
            )

            val shareMessage = getString(R.string.face_swap_module_share)
            // For example, with a share string S and a file named a.png, the title is "S
            // a.png...".
            val chooserTitle = "$shareMessage ${file.name}..."
            val builder = ShareCompat.IntentBuilder(requireContext())
                .setStream(uri)
                .setChooserTitle(chooserTitle)

            // The MIME type comes from the caller's isVideo flag, not from the URI.
            if (isVideo) {
                builder.setType("video/*")
            } else {
                builder.setType("image/*")
            }
            builder.startChooser()
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(), R.string.face_swap_module_share_failed, Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        args.filesPath?.let {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
                val folder = File(it)
                // listFiles returns null when the path is not a directory or cannot be read; the
                // empty array then leaves imageFile unset.
                val files = folder.listFiles() ?: emptyArray()
                // Each file overwrites imageFile and starts a new Glide load into the same view,
                // which replaces the earlier request, so the last file listed is the one shared,
                // saved and normally shown.
                for (file in files) {
                    imageFile = file
                    // The loop runs on Dispatchers.Default, so view changes are switched to the
                    // main thread here.
                    withContext(Dispatchers.Main) {
                        binding?.btnShare?.isEnabled = true
                        binding?.btnDownload?.isEnabled = true
                        binding?.imgPreview?.let { imageView ->
                            Glide.with(this@GalbeRioResultFragment).load(file)
                                .listener(object :
                                    RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Returning false lets Glide go on to its normal failure
                                        // handling for the target.
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        // Match the preview's aspect ratio to the loaded image
                                        binding?.imgPreview?.let { preview ->
                                            val layoutParams = preview.layoutParams as ConstraintLayout.LayoutParams

                                            // For a 1080×1920 image this gives "1080:1920", and
                                            // ConstraintLayout derives the preview's free
                                            // dimension from that ratio.
                                            layoutParams.dimensionRatio =
                                                "${resource.intrinsicWidth}:${resource.intrinsicHeight}"
                                            // Assigning the params back makes the view request a
                                            // new layout so the ratio takes effect.
                                            preview.layoutParams = layoutParams
                                        }
                                        // False lets Glide still place the drawable into the view
                                        // after the ratio is set.
                                        return false
                                    }
                                }).transform(RoundedCorners(cornerRadiusPx))
                                .into(imageView)
                        }
                    }
                }
            }
        }
    }
}
