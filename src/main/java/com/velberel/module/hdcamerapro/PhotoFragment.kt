package com.velberel.module.hdcamerapro

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.camera.CameraFragment
import app.camera.LayoutIds
import app.camera.ui.CameraFragmentBinding
import coil.fetch.VideoFrameUriFetcher
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.tabs.TabLayout
import com.pribevan.photoeditor.photography.R
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.TabSelectedAdapter
import settings.TimerDelay
import utils.AppPreferences
import utils.hideOptionsPanel
import utils.safeNavController
import utils.setToggleWithAnimation
import utils.toggleOptionsPanel

/**
 * The photo screen, the camera's start: shutter (after the self-timer), flash auto/on/off, timer,
 * grid, exposure, lens switch, gallery thumbnail (opens the newest photo in the editor) and the
 * photo / video / timed video tabs. When a module opened the camera, the photo taken is shown for
 * confirmation and "Use photo" returns it.
 */
class PhotoFragment : CameraFragment(LayoutIds.hd_camera_fragment_camera) {

    override val binding: CameraFragmentBinding by lazy { CameraFragmentBinding.inflate(layoutInflater) }

    private val cameraSettings by lazy { AppPreferences.getInstance(requireContext()) }
    private var lensFacing: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private var camera: Camera? = null
    private var imageCapture: ImageCapture? = null
    private var flashMode = ImageCapture.FLASH_MODE_OFF
    private var timerSetting = TimerDelay.OFF
    private var gridEnabled = false

    private val tabSelectedListener = object : TabSelectedAdapter {
        // Tab 1 records without a limit, tab 2 with one: both are the video screen's modes.
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (tab.position == 0) return
            safeNavController(R.id.cameraFragment)?.navigate(R.id.action_camera_to_video, bundleOf("index" to tab.position))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gridEnabled = cameraSettings.getBoolean(PREF_GRID, false)
        binding.btnGrid.setImageResource(if (gridEnabled) R.drawable.hunter_grid else R.drawable.no_grid)
        binding.grids.isVisible = gridEnabled
        binding.cameraModeTab.getTabAt(0)?.select()
        binding.cameraModeTab.addOnTabSelectedListener(tabSelectedListener)

        binding.imgBack.setOnClickListener { onBackPressed() }
        binding.btnTakePicture.setOnClickListener { startCountdown() }
        binding.btnGallery.setOnClickListener { openPreview() }
        binding.btnSwitchCamera.setOnClickListener { toggleCamera() }
        binding.btnGrid.setOnClickListener { toggleGrid() }
        binding.btnFlash.setOnClickListener { binding.llFlashOptions.toggleOptionsPanel(binding.btnFlash) }
        binding.btnFlashAuto.setOnClickListener { setFlashMode(ImageCapture.FLASH_MODE_AUTO) }
        binding.btnFlashOn.setOnClickListener { setFlashMode(ImageCapture.FLASH_MODE_ON) }
        binding.btnFlashOff.setOnClickListener { setFlashMode(ImageCapture.FLASH_MODE_OFF) }
        binding.btnTimer.setOnClickListener { binding.llTimerOptions.toggleOptionsPanel(binding.btnTimer) }
        binding.btnTimerOff.setOnClickListener { setTimerSetting(TimerDelay.OFF) }
        binding.btnTimer3.setOnClickListener { setTimerSetting(TimerDelay.S3) }
        binding.btnTimer10.setOnClickListener { setTimerSetting(TimerDelay.S10) }
        binding.btnExposure.setOnClickListener { binding.flExposure.isVisible = !binding.flExposure.isVisible }
        binding.sliderExposure.addOnChangeListener { _, value, _ ->
            camera?.cameraControl?.setExposureCompensationIndex(value.toInt())
        }
    }

    override fun onPermissionsGranted() {
        binding.viewFinder.post {
            bindUseCases()
            refreshThumbnail()
        }
    }

    override fun onBackPressed() {
        requireActivity().finish()
    }

    private fun bindUseCases() {
        if (!isAdded) return
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        providerFuture.addListener({
            if (!isAdded || view == null) return@addListener
            val provider = providerFuture.get()
            val preview = Preview.Builder().setTargetAspectRatio(AspectRatio.RATIO_4_3).build()
            val capture = ImageCapture.Builder().setFlashMode(flashMode).build()
            provider.unbindAll()
            try {
                camera = provider.bindToLifecycle(viewLifecycleOwner, lensFacing, preview, capture)
                camera?.cameraControl?.setExposureCompensationIndex(binding.sliderExposure.value.toInt())
                preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
                imageCapture = capture
            } catch (e: Exception) {
                Log.e(TAG, "Failed to bind use cases", e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun startCountdown() = viewLifecycleOwner.lifecycleScope.launch {
        val seconds = when (timerSetting) {
            TimerDelay.OFF -> 0
            TimerDelay.S3 -> 3
            TimerDelay.S10 -> 10
        }
        for (second in seconds downTo 1) {
            binding.tvCountDown.text = second.toString()
            delay(1000L)
        }
        binding.tvCountDown.text = ""
        takePhoto()
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        val name = System.currentTimeMillis().toString()
        val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, getMediaDirectoryPath())
            }
            ImageCapture.OutputFileOptions.Builder(requireContext().contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).build()
        } else {
            val dir = File(getMediaDirectoryPath()).apply { mkdirs() }
            ImageCapture.OutputFileOptions.Builder(File(dir, "$name.jpg")).build()
        }
        binding.btnTakePicture.isEnabled = false
        capture.takePicture(options, ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                if (!isAdded) return
                binding.btnTakePicture.isEnabled = true
                binding.viewShootFlash.alpha = 1f
                binding.viewShootFlash.animate().alpha(0f).setDuration(200L).start()
                val uri = outputFileResults.savedUri ?: return
                showThumbnail(uri, false)
                val host = activity as? HDCameraMainActivity
                if (host?.cameraEvent != null) confirmPhoto(host, uri)
            }

            override fun onError(exception: ImageCaptureException) {
                if (!isAdded) return
                binding.btnTakePicture.isEnabled = true
                Toast.makeText(requireContext(), exception.message, Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun confirmPhoto(host: HDCameraMainActivity, uri: Uri) {
        val photo = ImageView(requireContext()).apply {
            adjustViewBounds = true
            setImageURI(uri)
        }
        AlertDialog.Builder(requireContext())
            .setView(photo)
            .setPositiveButton(R.string.hd_camera_use_photo) { _, _ -> host.returnResult(uri) }
            .setNegativeButton(R.string.hd_camera_retake, null)
            .show()
    }

    private fun refreshThumbnail() {
        val newest = getMediaItems().firstOrNull()
        if (newest != null) {
            showThumbnail(newest.uri, newest.isVideo)
        } else {
            binding.btnGallery.setImageResource(R.drawable.background_remover_ic_no_picture)
        }
    }

    private fun showThumbnail(uri: Uri, isVideo: Boolean) {
        binding.btnGallery.load(uri) {
            if (isVideo) fetcher(VideoFrameUriFetcher(requireContext()))
            error(R.drawable.background_remover_ic_no_picture)
            transformations(CircleCropTransformation())
        }
    }

    private fun openPreview() {
        if (getMediaItems().none { !it.isVideo }) return
        safeNavController(R.id.cameraFragment)?.navigate(R.id.action_camera_to_preview, bundleOf("isVideo" to false))
    }

    private fun setFlashMode(mode: Int) {
        binding.llFlashOptions.hideOptionsPanel(binding.btnFlash) {
            flashMode = mode
            imageCapture?.flashMode = mode
            binding.btnFlash.setImageResource(
                when (mode) {
                    ImageCapture.FLASH_MODE_ON -> R.drawable.flash_on
                    ImageCapture.FLASH_MODE_AUTO -> R.drawable.auto_flash
                    else -> R.drawable.no_flash
                }
            )
        }
    }

    private fun setTimerSetting(value: TimerDelay) {
        binding.llTimerOptions.hideOptionsPanel(binding.btnTimer) {
            timerSetting = value
            binding.btnTimer.setImageResource(
                when (value) {
                    TimerDelay.S3 -> R.drawable.sn_3
                    TimerDelay.S10 -> R.drawable.sn_10
                    TimerDelay.OFF -> R.drawable.no_timer
                }
            )
        }
    }

    private fun toggleCamera() {
        binding.btnSwitchCamera.setToggleWithAnimation(
            lensFacing == CameraSelector.DEFAULT_BACK_CAMERA, 180F, R.drawable.hunter_turn_camera, R.drawable.hunter_turn_camera
        ) { back ->
            lensFacing = if (back) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            bindUseCases()
        }
    }

    private fun toggleGrid() {
        binding.btnGrid.setToggleWithAnimation(gridEnabled, 180F, R.drawable.no_grid, R.drawable.hunter_grid) { enable ->
            gridEnabled = enable
            cameraSettings.putBoolean(PREF_GRID, enable)
            binding.grids.isVisible = enable
        }
    }

    private companion object {
        const val TAG = "PhotoFragment"
        const val PREF_GRID = "sPrefGridPhoto"
    }
}
