/*
 * Shows a saved image from the path passed in navigation args and lets the user save it to app
 * storage, share it, or go back. A save tap goes through runWithPermission, then collects the view
 * model's save flow, and each result becomes a toast, an image-viewer chooser, or a storage
 * permission request. A granted permission clicks the save button again, so the whole save path
 * runs once more from the start. Sharing builds a FileProvider content URI for the same file, and
 * a banner ad is attached only when the host is CameraTemplatesMainActivity.
 */
package lib.module.cameratemplates.presentation

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.helper.ads.library.core.utils.attachAd
import app.media.SaveResult
import com.helper.ads.library.core.utils.isAlive
import common.runWithPermission
import app.util.runIfAttached
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lib.module.cameratemplates.CameraTemplatesMainActivity
import lib.module.cameratemplates.R
import lib.module.cameratemplates.databinding.CameraTemplatesFragmentResultBinding
import sharing.ShareUtils
import camera.templates.CameraTemplatesResultFragmentArgs
import camera.templates.CameraTemplatesViewModel
import java.io.File

internal class CameraTemplatesResultFragment : BaseBindingFragment<CameraTemplatesFragmentResultBinding>(
    CameraTemplatesFragmentResultBinding::inflate
) {
    private val args: CameraTemplatesResultFragmentArgs by navArgs()
    private val saveViewModel: CameraTemplatesViewModel by viewModels()

    /**
     * Wires the image and the three buttons once the binding exists; with a null binding nothing
     * is wired and null is returned.
     */
    override fun setupViews(): CameraTemplatesFragmentResultBinding? = binding?.apply {
        // SIZE_ORIGINAL makes Glide decode the file at its full pixel size instead of scaling it
        // to the view's measured size.
        Glide.with(this@CameraTemplatesResultFragment).load(args.savedPath)
            .override(Target.SIZE_ORIGINAL).into(resultImage)

        saveButton.setOnClickListener {
            onSaveClicked()
        }

        backButton.setOnClickListener {
            onBackClicked()
        }

        shareButton.setOnClickListener {
            onShareClicked()
        }
    }

    private fun onShareClicked() {
        runWithPermission(
            fragment = this,
            activity = null,
            tag = "camera_temp_share",
            action = { shareImage() }
        )
    }

    private fun shareImage() {
        runIfAttached {
            // The authority is the package name plus ".provider", so it has to match the
            // FileProvider authority declared for this app, or no URI can be built for the file.
            val uri = FileProvider.getUriForFile(
                it, it.packageName + ".provider", File(args.savedPath)
            )

            ShareUtils.share(it, uri)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        // The ad needs the concrete main activity for its configKeys; the banner key may be null
        // when configKeys is null.
        if (activity.isAlive() && activity is CameraTemplatesMainActivity) {
            binding?.bannerContainer?.let { container ->
                attachAd(activity) { loadBanner(container, activity.configKeys?.bannerEnableKey) }
            }
        }
    }

    private fun onSaveClicked() {
        runWithPermission(
            fragment = this,
            activity = null,
            tag = "camera_temp_save",
            action = { collectSaveResults() }
        )
    }

    private fun onBackClicked() {
        findNavController().navigateUp()
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, which the Activity Result API requires before the fragment is started.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), ::onPermissionResult
    )

    private fun onPermissionResult(granted: Boolean) {
        when (granted) {
            // Re-clicking save sends the request back through runWithPermission and
            // collectSaveResults, so the save is retried in full; a denial does nothing.
            true -> binding?.saveButton?.performClick()
            false -> {

            }
        }
    }

    private fun collectSaveResults() {
        viewLifecycleOwner.lifecycleScope.launch {
            // With CREATED as the state, collection runs until the view lifecycle is destroyed and
            // is cancelled with it.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {

                // collectLatest cancels the handling of an older result as soon as a newer one is
                // emitted.
                saveViewModel.saveToAppStorage(args.savedPath).collectLatest { savedResult ->
                    runIfAttached {
                        when (savedResult) {
                            is SaveResult.Failure -> Toast.makeText(
                                it, "failed", Toast.LENGTH_SHORT
                            ).show()

                            is SaveResult.Success -> {
                                Toast.makeText(
                                    it, R.string.camera_templates_saved_successfully, Toast.LENGTH_SHORT
                                ).show()
                                startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW).apply {
                                    setDataAndType(savedResult.uri, "image/*")
                                    // Assigning flags replaces any other flags; the read grant
                                    // lets the chosen viewer open the content URI.
                                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                }, getString(R.string.camera_templates_view_image)))
                            }
                            // This is the only case that reaches onPermissionResult, and from
                            // there the save is retried.
                            SaveResult.NoPermission -> permissionLauncher.launch(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        }
                    }
                }
            }
        }
    }
}
