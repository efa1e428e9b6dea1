/*
 * Runs the video screen: a CameraX preview and a Recorder-backed VideoCapture bound to the view
 * lifecycle, with controls for lens, torch, grid, start delay and mode tabs. Binding happens in
 * bindUseCases, reached from onPermissionsGranted and from lens switches; until it has run,
 * videoCapture is null and toggleRecording returns without recording. A record tap goes through
 * onRecordClicked (mode 2 first asks for a time limit) to startCountdown, whose coroutine waits
 * out the chosen delay and then calls toggleRecording to start or stop a MediaStore recording.
 * Recorder events come back to onVideoRecordEvent, which runs an elapsed or remaining-time timer
 * and the blinking record button. On finalize it shows the new thumbnail and calls
 * resetRecordingState, which opens the preview screen. videoCaptureRecording, isRecording,
 * countDownTimer and recordingStartMillis are the state shared along this path.
 */
package com.velberel.module.hdcamerapro

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import coil.fetch.VideoFrameUriFetcher
import coil.load
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.google.android.material.tabs.TabLayout
import app.camera.CameraFragment
import common.R
import app.camera.ui.FragmentVideoBinding
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.TabSelectedAdapter
import settings.TimerDelay
import utils.AppPreferences
import utils.applyBottomInset
import utils.applyFullScreen
import utils.applyLeftInset
import utils.applyRightInset
import utils.applyTopInset
import utils.applyTopOffset
import utils.doOnApplyWindowInsets
import utils.hideOptionsPanel
import utils.safeNavController
import utils.setToggleWithAnimation
import utils.toggleOptionsPanel

@SuppressLint("RestrictedApi")
class VideoFragment : CameraFragment(R.layout.fragment_video) {

    /**
     * Created on first use because requireContext only works once the fragment is attached.
     */
    private val displayManager by lazy { requireContext().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }
    /**
     * Holds the grid flag under the key sPrefGridVideo, which onViewCreated reads and toggleGrid
     * writes.
     */
    private val cameraSettings by lazy { AppPreferences.getInstance(requireContext()) }

    /**
     * Repeats forever in reverse between full and half opacity until resetRecordingState
     * cancels it.
     */
    val blinkAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.btnRecordVideo, View.ALPHA, 1f, 0.5f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            // BlinkListener acts only on cancel and puts the button back to full opacity, because
            // a cancel would otherwise leave it wherever the fade stood.
            addListener(BlinkListener(this@VideoFragment))
        }
    }
    /**
     * Recording mode taken from the tab index, and set only by selectVideoTab. With 2 the
     * recording counts down from timerLimitMillis; any other value counts elapsed time upward.
     */
    private var captureMode = 1

    /**
     * Wall-clock start of the current recording, set on the Start event; both elapsed readings
     * subtract it from the current time.
     */
    private var recordingStartMillis = 0L
    private var elapsedMillis = 0L
    /**
     * Holds either an ElapsedTimer or a RecordingCountdownTimer for the running recording;
     * resetRecordingState cancels and clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    override val binding: FragmentVideoBinding by lazy { FragmentVideoBinding.inflate(layoutInflater) }

    /**
     * Stays -1 until onPermissionsGranted reads the viewfinder's display. Until then
     * displayListener matches no display, and rotations are ignored.
     */
    private var displayId: Int = -1

    private var gridEnabled = false
    /**
     * Wanted torch state. bindUseCases and onPermissionsGranted push it to the camera, so it
     * survives rebinding; flashMode only drives the icon.
     */
    private var torchEnabled = false

    /**
     * True from the start call in toggleRecording until a stop tap or a failed finalize.
     * onRecordClicked uses it to skip the time-limit dialog when stopping.
     */
    private var isRecording = false

    /**
     * If this were null, bindUseCases would bind nothing and camera would stay null.
     */
    private var lensFacing: CameraSelector? = CameraSelector.DEFAULT_BACK_CAMERA
    private var preview: Preview? = null
    private var videoCapture: VideoCapture<Recorder>? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    /**
     * Every assignment swaps the flash button icon through FlashModeObserver; the initial value is
     * stored without touching the icon.
     */
    private var flashMode: Int by FlashModeObserver(ImageCapture.FLASH_MODE_OFF, this)

    /**
     * Recording limit for mode 2, 120 seconds until the dialog sets another; cancelling the dialog
     * keeps the last value.
     */
    private var timerLimitMillis = 120000L
    private var timerSetting: TimerDelay = TimerDelay.OFF

    /**
     * Non-null only while a recording is running; toggleRecording treats its presence as stop and
     * its absence as start.
     */
    private var videoCaptureRecording: Recording? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid flag is read before refreshControls, so the grid icon and overlay match the
        // saved choice.
        gridEnabled = cameraSettings.getBoolean("sPrefGridVideo", false)
        refreshControls()
        // Mode comes from the index argument and defaults to 1, elapsed-time recording.
        selectVideoTab(false, arguments?.getInt("index") ?: 1)
        displayManager.registerDisplayListener(displayListener, null)

        // Ties the display listener to the viewfinder's window, so it is dropped when the view
        // detaches and added again when it reattaches.
        binding.viewFinder.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = displayManager.registerDisplayListener(displayListener, null)
            override fun onViewDetachedFromWindow(v: View) = displayManager.unregisterDisplayListener(displayListener)
        })

        // Each button forwards to a small handler; a recording only ever starts or stops through
        // startCountdown.
        binding.btnRecordVideo.setOnClickListener(this::onRecordClicked)
        binding.btnGallery.setOnClickListener(this::onPreviewClicked)
        binding.btnSwitchCamera.setOnClickListener(this::onSwitchCameraClicked)
        binding.btnGrid.setOnClickListener(this::onGridClicked)
        binding.btnFlash.setOnClickListener(this::onFlashClicked)
        binding.btnTimer.setOnClickListener(this::onTimerToggleClicked)
        binding.btnTimerOff.setOnClickListener(this::onTimerOffClicked)
        binding.btnTimer3.setOnClickListener(this::onTimer3sClicked)
        binding.btnTimer10.setOnClickListener(this::onTimer10sClicked)
    }

    override fun onStop() {
        super.onStop()
        // The torch is switched off when the fragment stops; binding the camera again reapplies
        // torchEnabled.
        camera?.cameraControl?.enableTorch(false)
    }

    /**
     * Loads the uri into the gallery button as a circle. If decoding it as an image fails,
     * ThumbnailLoadListener reloads it as a video frame.
     */
    private fun loadThumbnail(btnGallery: ImageView, uri: Uri, fragment: VideoFragment) {
        btnGallery.load(uri) {
            error(R.drawable.background_remover_ic_no_picture)
            transformations(CircleCropTransformation())
            listener(ThumbnailLoadListener(fragment, uri))
        }
    }

    internal class ThumbnailLoadListener(
        private val fragment: VideoFragment,
        private val uri: Uri,
    ) : ImageRequest.Listener {
        override fun onError(request: ImageRequest, throwable: Throwable) {
            super.onError(request, throwable)
            // Loading as an image failed, so try again reading a frame of the video
            // This retry has no listener, so a second failure ends at the error drawable instead
            // of looping.
            fragment.binding.btnGallery.load(uri) {
                error(R.drawable.background_remover_ic_no_picture)
                transformations(CircleCropTransformation())
                fetcher(VideoFrameUriFetcher(fragment.requireContext()))
            }
        }
    }

    companion object {
        private const val TAG = "VideoFragment"
    }

    /**
     * Property delegate: getValue returns the stored mode. setValue stores it and picks the icon:
     * ON gives flash_on, AUTO gives auto_flash, and any other value gives no_flash.
     */
    private class FlashModeObserver(
        initial: Int,
        private val fragment: VideoFragment
    ) : ReadWriteProperty<VideoFragment, Int> {
        private var value = initial
        override fun getValue(thisRef: VideoFragment, property: KProperty<*>) = value
        override fun setValue(thisRef: VideoFragment, property: KProperty<*>, value: Int) {
            this.value = value
            fragment.binding.btnFlash.setImageResource(
                when (value) {
                    ImageCapture.FLASH_MODE_ON -> R.drawable.flash_on
                    ImageCapture.FLASH_MODE_AUTO -> R.drawable.auto_flash
                    else -> R.drawable.no_flash
                }
            )
        }
    }

    /**
     * Only display changes matter. When the viewfinder's own display changes, its current rotation
     * goes to preview and video capture, so later frames and recordings use the new orientation;
     * with no view, nothing happens.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit
        override fun onDisplayRemoved(displayId: Int) = Unit
        override fun onDisplayChanged(displayId: Int) = view?.let { view ->
            if (displayId == this@VideoFragment.displayId) {
                preview?.setTargetRotation(view.display.rotation)
                videoCapture?.setTargetRotation(view.display.rotation)
            }
        } ?: Unit
    }

    /**
     * Acts on the tab only when hasAllPermissions is true; otherwise any tab just asks for the
     * photo permissions. Tab 0 asks for photo permissions and leaves for the photo screen, tab 1
     * asks for video permissions and sets mode 1, and tab 2 sets mode 2 without a request.
     */
    private val tabSelectedListener = object : TabSelectedAdapter {

        override fun onTabSelected(tab: TabLayout.Tab) {
            if (hasAllPermissions()) {
                when (tab.position) {
                    0 -> {
                        permissionLauncher.launch(getPhotoPermissions().toTypedArray())
                        selectPhotoTab()
                    }
                    1 -> {
                        permissionLauncher.launch(getVideoPermissions().toTypedArray())
                        selectVideoTab(false, 1)
                    }
                    2 -> selectVideoTab(false, 2)
                }
            } else {
                permissionLauncher.launch(getPhotoPermissions().toTypedArray())
            }
        }
    }

    /**
     * The provider future completes asynchronously, so isAdded is checked again inside the
     * listener, where requireContext and viewLifecycleOwner would fail after detaching.
     */
    private fun bindUseCases() {
        if (!isAdded) {
            return
        }
        val viewFinder = binding.viewFinder
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())

        cameraProviderFuture.addListener(
            {
                if (!isAdded) {
                    return@addListener
                }
                cameraProvider = cameraProviderFuture.get()

                // Screen size picks the preview aspect ratio. Non-positive sizes end the listener
                // with nothing bound, while an exception is only logged and binding goes on with
                // the metrics as they are.
                val realScreenSize = DisplayMetrics().also {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            activity?.display?.getRealMetrics(it)
                        } else {
                            @Suppress("DEPRECATION")
                            activity?.windowManager?.defaultDisplay?.getMetrics(it)
                        }
                        if (it.widthPixels <= 0 || it.heightPixels <= 0) {
                            Log.e(TAG, "Screen measurements are invalid:: w=${it.widthPixels}, h=${it.heightPixels}")
                            // This labelled return leaves the whole provider listener, not just
                            // the also block.
                            return@addListener
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "Failed to getRealMetrics", e)
                    }
                }

                // If the metrics are still zero, max and min are both 0 and 0.0/0 is NaN, so the
                // comparison in chooseAspectRatio fails and 16:9 is chosen.
                val screenRatio = chooseAspectRatio(realScreenSize.widthPixels, realScreenSize.heightPixels)
                val rotation = viewFinder.display.rotation

                val cameraProvider = this.cameraProvider ?: return@addListener

                preview = Preview.Builder()
                    .setTargetAspectRatio(screenRatio)
                    .setTargetRotation(rotation)
                    .build()

                // Asks for the highest quality the camera offers. If that can't be met, the
                // fallback takes the closest quality above SD, or else the closest below it.
                videoCapture = VideoCapture.withOutput(
                    Recorder.Builder().setQualitySelector(
                        QualitySelector.from(
                            Quality.HIGHEST,
                            FallbackStrategy.higherQualityOrLowerThan(Quality.SD)
                        )
                    ).build()
                )

                val imageUseCase = ImageCapture.Builder().build()

                // Clearing all bindings first means each call, including a lens switch, starts
                // from nothing bound before the three use cases are bound again.
                cameraProvider.unbindAll()

                try {
                    // A null lensFacing skips binding and leaves camera null; any bind failure is
                    // logged, and the preview then gets no surface.
                    camera = lensFacing?.let {
                        cameraProvider.bindToLifecycle(
                            this.viewLifecycleOwner, it, preview, videoCapture, imageUseCase
                        )
                    }
                    // The torch goes to the camera just bound, after a resume or a lens switch too.
                    camera?.cameraControl?.enableTorch(torchEnabled)
                    // The viewfinder's surface is attached only after a successful bind.
                    preview?.setSurfaceProvider(viewFinder.surfaceProvider)
                } catch (exc: Exception) {
                    Log.e(TAG, "Failed to bind use cases", exc)
                }
            }, ContextCompat.getMainExecutor(requireContext())
        )
    }

    internal class BlinkListener(
        private val fragment: VideoFragment
    ) : Animator.AnimatorListener {

        override fun onAnimationCancel(animation: Animator) {
            fragment.binding.btnRecordVideo.alpha = 1f
        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * With a recording running, the call stops it and returns at once, and the Finalize event that
     * follows re-enables the button. Otherwise it starts a new MediaStore recording. The button
     * stays disabled until the recorder answers with Start or Finalize, which blocks double taps.
     */
    @SuppressLint("MissingPermission")
    fun toggleRecording() {
        // Nothing happens before bindUseCases has created videoCapture, and the button is not
        // disabled in that case.
        val capture = videoCapture ?: return
        binding.btnRecordVideo.isEnabled = false

        videoCaptureRecording?.let { recording ->
            recording.stop()
            videoCaptureRecording = null
            isRecording = false
            return
        }

        val content = ContentValues().apply {
            // The file name is the current time in milliseconds; on Android Q and later the file
            // goes under getMediaDirectoryPath().
            put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis())
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Video.Media.RELATIVE_PATH, getMediaDirectoryPath())
            }
        }

        val output = MediaStoreOutputOptions
            .Builder(requireContext().contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            .setContentValues(content).build()

        val pendingRecording = capture.output
            .prepareRecording(requireContext(), output)
            .also {
                // Audio is added only when RECORD_AUDIO is granted at this moment; otherwise the
                // recording has no audio track.
                if (PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PermissionChecker.PERMISSION_GRANTED) {
                    it.withAudioEnabled()
                }
            }

        // Events arrive on the main thread, so onVideoRecordEvent can touch views directly.
        // isRecording becomes true before any event arrives.
        videoCaptureRecording = pendingRecording.start(ContextCompat.getMainExecutor(requireContext())) { event ->
            onVideoRecordEvent(event)
        }
        isRecording = true
    }

    /**
     * Only Start and Finalize are handled; other recorder events are ignored.
     */
    private fun onVideoRecordEvent(event: VideoRecordEvent) {
        when (event) {
            is VideoRecordEvent.Start -> {
                recordingStartMillis = System.currentTimeMillis()
                binding.btnRecordVideo.isEnabled = true
                binding.videoRecCurrTimer.visibility = View.VISIBLE
                // Mode 2 counts down from timerLimitMillis and calls startCountdown when it runs
                // out, which stops the recording. Other modes count up once a second.
                countDownTimer = when (captureMode) {
                    2 -> RecordingCountdownTimer(this@VideoFragment, timerLimitMillis)
                    else -> ElapsedTimer(this@VideoFragment)
                }
                countDownTimer?.start()
                blinkAnimator.start()
            }
            is VideoRecordEvent.Finalize -> {
                // The timer stops first, whether the recording ended normally or with an error.
                countDownTimer?.cancel()

                // On success only the thumbnail changes, since the stop call in toggleRecording
                // already cleared the state. On error the recording is closed and cleared here,
                // because an error can end it without any stop call.
                if (!event.hasError()) {
                    val msg = "Video capture succeeded: ${event.outputResults.outputUri}"
                    showLastThumbnail(event.outputResults.outputUri)
                    Log.d(TAG, msg)
                } else {
                    videoCaptureRecording?.close()
                    videoCaptureRecording = null
                    isRecording = false
                    val msg = "Video capture failed: ${event.error}"
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
                    Log.e(TAG, msg)
                }

                // Both outcomes re-enable the button and run resetRecordingState, which ends by
                // opening the preview screen when media exists.
                binding.btnRecordVideo.isEnabled = true
                resetRecordingState()
            }
        }
    }

    /**
     * Called from an IO coroutine. Posting to the button moves the media lookup and the image
     * update onto the UI thread, and the result only says whether the post was queued.
     */
    private fun refreshGalleryThumbnail(): Boolean {
        return binding.btnGallery.post {
            if (!isAdded) {
                return@post
            }
            // Uses the first entry of getMediaItems(); with no media the placeholder icon is
            // shown.
            val lastMedia = getMediaItems().firstOrNull()
            if (lastMedia != null) {
                showLastThumbnail(lastMedia.uri)
            } else {
                binding.btnGallery.setImageResource(R.drawable.background_remover_ic_no_picture)
            }
        }
    }

    /**
     * Posting lets callers on any thread use it; the Boolean only says whether the task was
     * queued.
     */
    fun showLastThumbnail(uri: Uri): Boolean {
        val btnGallery = binding.btnGallery
        return btnGallery.post {
            loadThumbnail(btnGallery, uri, this@VideoFragment)
        }
    }

    /**
     * Switches only between torch on and off, and AUTO is never set anywhere in this class. The
     * callback keeps torchEnabled, flashMode and the live torch on the same value.
     */
    fun toggleFlash() {
        binding.btnFlash.setToggleWithAnimation(this.flashMode == ImageCapture.FLASH_MODE_ON, 360F, R.drawable.no_flash, R.drawable.flash_on) { enable ->
            torchEnabled = enable
            flashMode = if (enable) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
            camera?.cameraControl?.enableTorch(enable)
        }
    }

    /**
     * Lists six limits whose positions match timeValuesInSeconds, and with no tap the first, 5
     * seconds, is used. Choosing 40 seconds gives index 3 and 40000 ms. OK and Cancel both go on
     * to startCountdown, Cancel with the earlier limit; closing the dialog any other way starts
     * nothing.
     */
    fun showTimerDialog() {
        val options = arrayOf(
            "5 ${getString(R.string.str_app_sec)}",
            "10 ${getString(R.string.str_app_sec)}",
            "20 ${getString(R.string.str_app_sec)}",
            "40 ${getString(R.string.str_app_sec)}",
            "60 ${getString(R.string.str_app_sec)}",
            "120 ${getString(R.string.str_app_sec)}"
        )
        val timeValuesInSeconds = arrayOf(5, 10, 20, 40, 60, 120)
        var selectedTimeIndex = 0

        val builder = AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.str_app_select_time))
            .setSingleChoiceItems(options, selectedTimeIndex) { _, which ->
                selectedTimeIndex = which
            }
            .setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                timerLimitMillis = timeValuesInSeconds[selectedTimeIndex] * 1000L
                dialog.dismiss()
                startCountdown()
            }
            .setNegativeButton(getString(R.string.str_cancel)) { dialog, _ ->
                dialog.dismiss()
                startCountdown()
            }

        builder.create().show()
    }

    /**
     * The new lens comes from the flag the toggle callback receives, and every use case is then
     * rebound to it.
     */
    private fun toggleCamera() {
        binding.btnSwitchCamera.setToggleWithAnimation(
            lensFacing == CameraSelector.DEFAULT_BACK_CAMERA,
            180F,
            R.drawable.hunter_turn_camera,
            R.drawable.hunter_turn_camera
        ) { back ->
            lensFacing = if (back) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA
            bindUseCases()
        }
    }

    /**
     * The flag is saved under the same key onViewCreated reads, so the grid choice lasts when the
     * screen is created again.
     */
    private fun toggleGrid() {
        binding.btnGrid.setToggleWithAnimation(gridEnabled, 180F, R.drawable.no_grid, R.drawable.hunter_grid) { enable ->
            gridEnabled = enable
            cameraSettings.putBoolean("sPrefGridVideo", enable)
            binding.grids.visibility = if (enable) View.VISIBLE else View.GONE
        }
    }

    /**
     * In portrait the record button keeps clear of the bottom bar and the option panels keep clear
     * of the top. In landscape they use the right and left insets instead, and the timer button
     * always takes the top inset as an offset.
     */
    private fun applyWindowInsets() {
        activity?.window?.applyFullScreen()
        binding.btnRecordVideo.doOnApplyWindowInsets { v, insets ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                v.applyBottomInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            } else {
                v.applyRightInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).right)
            }
        }
        binding.btnTimer.doOnApplyWindowInsets { v, insets ->
            v.applyTopOffset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
        }
        binding.llTimerOptions.doOnApplyWindowInsets { v, insets ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                v.applyTopInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            } else {
                v.applyLeftInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).left)
            }
        }
        binding.llFlashOptions.doOnApplyWindowInsets { v, insets ->
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                v.applyTopInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).top)
            } else {
                v.applyLeftInset(insets.getInsets(WindowInsetsCompat.Type.systemBars()).left)
            }
        }
    }

    /**
     * Draws the grid from the saved flag, then installs the inset handlers.
     */
    private fun refreshControls() {
        binding.btnGrid.setImageResource(if (gridEnabled) R.drawable.hunter_grid else R.drawable.no_grid)
        binding.grids.visibility = if (gridEnabled) View.VISIBLE else View.GONE
        applyWindowInsets()
    }

    /**
     * The stored setting and icon change inside the callback given to hideOptionsPanel.
     * startCountdown reads timerSetting only when it launches, so a change during a running
     * countdown does not affect it.
     */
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

    /**
     * Back finishes the whole activity instead of popping the navigation stack.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    /**
     * Posting waits until the viewfinder is attached and has a display; without one, the method
     * returns and nothing is bound.
     */
    override fun onPermissionsGranted() {
        val viewFinder = binding.viewFinder
        viewFinder.post {
            displayId = viewFinder.display?.displayId ?: return@post
            bindUseCases()
            lifecycleScope.launch(Dispatchers.IO) {
                refreshGalleryThumbnail()
            }
            // This runs before the asynchronous bind completes, so it reaches the previously bound
            // camera if there is one. The bind listener applies the torch again to the new camera.
            camera?.cameraControl?.enableTorch(torchEnabled)
        }
    }

    /**
     * Its length of Long.MAX_VALUE means it does not finish in practice. Each tick reads the wall
     * clock instead of counting ticks, so a late tick still shows the right time: a tick 61500 ms
     * after the start shows 01:01.
     */
    private class ElapsedTimer(
        private val fragment: VideoFragment
    ) : CountDownTimer(Long.MAX_VALUE, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            fragment.elapsedMillis = System.currentTimeMillis() - fragment.recordingStartMillis
            fragment.updateElapsedTimeText()
        }

        override fun onFinish() {
            // Timer will remain active until recording stops
        }
    }

    /**
     * Removing the listener first keeps the programmatic select from calling onTabSelected again,
     * which would relaunch permission requests; the listener is added back afterwards.
     */
    @SuppressLint("RestrictedApi")
    private fun selectVideoTab(isFromOnCreate: Boolean, index: Int) {
        if (!isFromOnCreate) {
            unregisterTabListener()
        }

        captureMode = index
        binding.btnRecordVideo.setImageResource(R.drawable.hunter_take_video)
        binding.cameraModeTab.getTabAt(index)?.select()

        registerTabListener()
    }

    // Picks the standard ratio (4:3 or 16:9) closest to the screen's
    private fun chooseAspectRatio(width: Int, height: Int): Int {
        // Example: 1080x2400 gives 2.22, which is 0.89 from 4:3 and 0.44 from 16:9, so 16:9 wins,
        // while 1536x2048 gives 1.33 and 4:3. The order of width and height doesn't matter, and
        // ties go to 4:3.
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    private fun toggleTimerOptions() {
        binding.llTimerOptions.toggleOptionsPanel(binding.btnTimer)
    }

    private fun onTimerToggleClicked(view: View) {
        toggleTimerOptions()
    }

    private fun onFlashClicked(view: View) {
        toggleFlash()
    }

    private fun onGridClicked(view: View) {
        toggleGrid()
    }

    private fun onSwitchCameraClicked(view: View) {
        toggleCamera()
    }

    private fun onPreviewClicked(view: View) {
        navigateToPreview()
    }

    /**
     * Nothing happens when there is no media or when the current destination is no longer this
     * fragment, so a second call after leaving is ignored.
     */
    private fun navigateToPreview() {
        if (getMediaItems().isEmpty()) return

        val navController = findNavController()
        val currentDestination = navController.currentDestination

        if (currentDestination != null && currentDestination.id == R.id.videoFragment) {
            val bundle = Bundle().apply {
                putBoolean("isVideo", true)
            }
            view?.let {
                Navigation.findNavController(it)
                    .navigate(R.id.action_video_to_preview, bundle)
            }
        }
    }

    /**
     * In mode 2 a start tap asks for the limit first, and the dialog then calls startCountdown. A
     * stop tap, or any tap in the other modes, goes straight to the countdown, so stopping also
     * waits out the chosen delay.
     */
    private fun onRecordClicked(view: View) {
        if (captureMode != 2 || isRecording) {
            startCountdown()
        } else {
            showTimerDialog()
        }
    }

    private fun onTimer3sClicked(view: View) {
        setTimerSetting(TimerDelay.S3)
    }

    private fun onTimer10sClicked(view: View) {
        setTimerSetting(TimerDelay.S10)
    }

    private fun onTimerOffClicked(view: View) {
        setTimerSetting(TimerDelay.OFF)
    }

    /**
     * Used in mode 2. onFinish goes through startCountdown, so the stop also waits out the chosen
     * delay: with S3 and a 20 s limit, the recording stops about 3 s after the limit runs out.
     */
    private class RecordingCountdownTimer(
        private val fragment: VideoFragment,
        millisInFuture: Long
    ) : CountDownTimer(millisInFuture, 1000L) {
        override fun onFinish() {
            fragment.startCountdown()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Shows the remaining time: 125000 ms gives 125 s, which is 2 minutes and 5 seconds,
            // shown as 02:05.
            val totalSeconds = millisUntilFinished / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            fragment.binding.videoRecCurrTimer.text = "${String.format("%02d", minutes)}:${
                String.format(
                    "%02d",
                    seconds
                )
            }"
        }
    }

    private fun unregisterTabListener() {
        binding.cameraModeTab.removeOnTabSelectedListener(tabSelectedListener)
    }

    private fun registerTabListener() {
        binding.cameraModeTab.addOnTabSelectedListener(tabSelectedListener)
    }

    /**
     * Marks the photo tab without retriggering the listener, then leaves for the photo screen
     * through safeNavController.
     */
    @SuppressLint("RestrictedApi")
    private fun selectPhotoTab(isFromOnCreate: Boolean = false) {
        if (!isFromOnCreate) {
            unregisterTabListener()
        }
        binding.btnRecordVideo.setImageResource(R.drawable.hunter_take_photo)
        binding.cameraModeTab.getTabAt(0)?.select()
        registerTabListener()
        safeNavController(R.id.videoFragment)?.navigate(R.id.action_video_to_camera)
    }

    fun resetRecordingState() {
        // Cancelling blinkAnimator restores full opacity through BlinkListener.
        blinkAnimator.cancel()
        // The final length is written to the timer text. In mode 2 the text is then hidden; in
        // other modes it stays on screen showing that length.
        elapsedMillis = System.currentTimeMillis() - recordingStartMillis
        updateElapsedTimeText()
        if (captureMode == 2) {
            countDownTimer?.cancel()
            binding.videoRecCurrTimer.visibility = View.GONE
        }
        countDownTimer?.cancel()
        countDownTimer = null
        // This call is why a finished recording opens the preview screen.
        navigateToPreview()
    }

    fun updateElapsedTimeText() {
        // Minutes are not wrapped at 60: 3700000 ms gives 61 minutes and 3700 % 60 = 40 seconds,
        // shown as 61:40.
        binding.videoRecCurrTimer.text = String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(elapsedMillis),
            TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) % 60
        )
    }

    /**
     * Lets startCountdown hand back the running countdown instead of starting a second one.
     */
    private var countdownJob: Job? = null

    // Counts down the selected delay on screen, then starts or stops the recording. A tap while a
    // countdown runs gets that countdown, so only one toggle follows.
    fun startCountdown(): Job = countdownJob?.takeIf { it.isActive } ?: lifecycleScope.launch(Dispatchers.Main) {
        // S3 shows 3, 2, 1 and S10 shows 10 down to 1, one second each, while OFF toggles at once.
        // The job belongs to lifecycleScope, so if the lifecycle ends first the job is cancelled
        // and toggleRecording never runs.
        when (timerSetting) {
            TimerDelay.S3 -> for (second in 3 downTo 1) {
                binding.tvCountDown.text = second.toString()
                delay(1000L)
            }
            TimerDelay.S10 -> for (second in 10 downTo 1) {
                binding.tvCountDown.text = second.toString()
                delay(1000L)
            }
            else -> Unit
        }
        // The label is cleared before toggling. Once the job completes it is no longer active, so
        // the next tap launches a fresh countdown.
        binding.tvCountDown.text = ""
        toggleRecording()
    }.also { countdownJob = it }
}
