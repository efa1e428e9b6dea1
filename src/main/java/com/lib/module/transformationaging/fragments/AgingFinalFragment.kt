/*
 * Shows the final aged image from the hosting AgingMainActivity, decodes it into a bitmap, and
 * offers saving and sharing of that bitmap. Both actions are triggered from onClick. When the
 * application is an AdApplication, each action waits for the interstitial callback. Saving goes
 * through MediaSaver; a NoPermission result requests storage permission, and a grant re-runs the
 * same save. Sharing writes the bitmap as a JPEG into the cache directory and hands a FileProvider
 * URI to CommonUtils.shareImage. The bitmap is set only in onViewCreated, so both actions do
 * nothing when decoding did not produce one.
 */
package com.lib.module.transformationaging.fragments

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.media.ActivityUtils
import app.media.AdApplication
import app.media.MediaSaver
import app.media.SaveResult
import com.lib.module.transformationaging.AgingMainActivity
import databinding.AgingFinalBinding
import helpers.CommonUtils
import kotlinx.coroutines.launch
import res.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AgingFinalFragment : Fragment(), View.OnClickListener {
    private var _binding: AgingFinalBinding? = null
    private val binding get() = _binding!!

    /**
     * Decoded in onViewCreated from the final image URI; it stays null when there is no URI or
     * decoding threw IOException.
     */
    private var bitmap: Bitmap? = null

    /**
     * Registered as a property initializer so registration happens before the fragment is started,
     * as the Activity Result API requires; a grant re-enters saveImage through saveRunnable.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            if (isGranted) {
                saveRunnable.run()
            } else {
                Toast.makeText(context, R.string.aging_str_no_permission, Toast.LENGTH_SHORT).show()
            }
        }

    private val saveRunnable: Runnable = object : Runnable {
        override fun run() {

            // Running in the view lifecycle scope cancels an unfinished save when the view is
            // destroyed; reading viewLifecycleOwner with no view throws.
            viewLifecycleOwner.lifecycleScope.launch {
                saveImage()
            }
        }
    }

    private suspend fun saveImage() {

        // Returns quietly if the fragment is detached or no bitmap was decoded.
        val context = context ?: return
        val bitmap = this.bitmap ?: return

        val result = MediaSaver.saveBitmapToGallery(
            bitmap,
            context,
            R.string.aging_str_module_name,
            null
        )
        when (result) {
            is SaveResult.Success -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.aging_str_save_t_gallery),
                    Toast.LENGTH_SHORT
                ).show()
            }

            SaveResult.NoPermission -> {
                // If permission is granted, the launcher callback runs saveRunnable again; a
                // denial shows the no-permission toast.
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }

            is SaveResult.Failure -> {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.aging_str_save_t_fail),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    private val shareRunnable: Runnable = object : Runnable {
        override fun run() {
            // The qualified this reads the fragment's bitmap field rather than resolving against
            // the anonymous Runnable.
            val bitmap = this@AgingFinalFragment.bitmap
            if (bitmap != null) {
                // A fixed file name means each share overwrites the previous cached JPEG. The
                // quality is 100.
                val file = File(requireContext().cacheDir, "image.jpg")
                val stream = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.close()
                // The authority is the package name plus ".provider"; getUriForFile throws if no
                // FileProvider with that authority covers the cache file.
                val fileUri =
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".provider",
                        file
                    )
                requireContext().grantUriPermission(
                    "android",
                    fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
                CommonUtils.shareImage(this@AgingFinalFragment, fileUri)

            }
        }
    }


    /**
     * Routes both buttons by comparing the clicked view id with the bound button ids; a null view
     * returns immediately.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == null) return

        // When the application can show ads, the action runs only after the ad callback allows it
        if (id == binding.saveButton.id) {
            val activity = activity
            if (!ActivityUtils.isAlive(activity)) return
            if (activity is AppCompatActivity) {
                val application = activity.application
                if (application is AdApplication) {
                    application.showInterstitialAd(
                        activity, null,
                        "make_me_old_save"
                    ) {
                        // The callback's boolean decides whether saving proceeds; false drops the
                        // action.
                        if (it) saveRunnable.run()
                    }
                } else {
                    // Applications without ad support perform the save immediately.
                    saveRunnable.run()
                }
            }
        } else if (id == binding.shareButton.id) {
            val activity = activity
            if (!ActivityUtils.isAlive(activity)) return
            if (activity is AppCompatActivity) {
                val application = activity.application
                if (application is AdApplication) {
                    application.showInterstitialAd(
                        activity,
                        null,
                        "make_me_old_share"
                    ) {
                        // Same gate as saving: the share runs only when the ad callback passes
                        // true.
                        if (it) shareRunnable.run()
                    }
                } else {
                    shareRunnable.run()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AgingFinalBinding.inflate(inflater, container, false)

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        if (ActivityUtils.isAlive(activity) && activity is AgingMainActivity) {
            if (activity.getFinalImageUri() != null) {
                // The preview is set straight from the URI, so it appears even if the bitmap
                // decode below fails.
                binding.resultImage.setImageURI(activity.getFinalImageUri()?.toUri())
                try {
                    bitmap = CommonUtils.getBitmapFromUri(
                        activity,
                        activity.getFinalImageUri()!!.toUri()
                    )!!
                } catch (e: IOException) {
                    // On IOException the stack trace is printed and bitmap stays null, which turns
                    // save and share into no-ops.
                    e.printStackTrace()
                }
            }

        }

        // The fragment itself is the click listener, and onClick tells the two buttons apart by
        // id.
        binding.shareButton.setOnClickListener(this@AgingFinalFragment)
        binding.saveButton.setOnClickListener(this@AgingFinalFragment)

    }

}
