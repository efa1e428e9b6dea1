/*
 * Takes one photo URI from the fragment arguments, checks with ML Kit that it holds exactly one
 * face, and only then lets the user age it. The detected face and the full-size bitmap go to the
 * FaceFilter view, and the apply button runs the filter in a background coroutine before showing
 * the result in the sample image view. Next saves that result as a PNG in the cache directory and
 * passes its URI, plus the activity's config keys, to the next destination. No face, several
 * faces, an unreadable file or a failed detection each show a toast and navigate up. The apply and
 * retry buttons first go through an interstitial ad call, and they do nothing unless the host is a
 * live AgingMainActivity.
 */
package com.lib.module.transformationaging.fragments

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.airbnb.lottie.LottieAnimationView
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.helper.ads.library.core.utils.AdUtils as InterstitialUtils
import com.lib.module.transformationaging.AgingMainActivity
import com.lib.module.transformationaging.R
import com.lib.module.transformationaging.utils.FaceFilter
import app.media.isAlive as isActivityValid
import helpers.ScreenSize
import app.media.NavigationUtils.findNavControllerSafely
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * View fields are filled in onViewCreated and stay null until then, so view access uses safe
 * calls; the one forced access is sampleImage in loadPreviewImage.
 */
class AgingFirstFragment : Fragment() {
    /**
     * The launcher is created as a property initializer, so it is registered before the fragment
     * is created, as the Activity Result API requires. A picked image goes straight to face
     * detection, and a cancelled pick arrives as a null Uri.
     */
    private val imagePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> onPhotoUriReceived(uri) }
    /**
     * This is set only once detection finds exactly one face. loadPreviewImage loads from this
     * string, so it must be assigned before that call.
     */
    private var photoUri: String? = null
    private var isImageLoaded: Boolean = false
    private var isFromCamera: Boolean = false
    private var refreshButton: ImageButton? = null
    private var lottieBackground: ImageView? = null
    private var animationView: LottieAnimationView? = null
    private var nextButton: AppCompatButton? = null
    private var applyFilterButton: AppCompatButton? = null
    private var progressLayout: RelativeLayout? = null
    private var sampleImage: ImageView? = null
    private var waitingText: TextView? = null
    private var faceFilterView: FaceFilter? = null

    /**
     * The progress overlay is shown before the background filter starts; processFilterInBackground
     * hides it again on the main thread.
     */
    private val applyFilterAction = Runnable {
        progressLayout?.visibility = View.VISIBLE
        processFilterInBackground()
    }

    /**
     * This is the failure listener for the ML Kit task. The task can finish after the fragment has
     * left its host, where requireContext would throw, so it returns early when not added.
     */
    private fun onFaceDetectError(e: Exception) {
        if (!isAdded) {
            return
        }
        progressLayout?.visibility = View.GONE
        waitingText?.visibility = View.GONE
        Toast.makeText(requireContext(), requireContext().getString(R.string.aging_str_no_face_detected), Toast.LENGTH_SHORT).show()
        findNavController().navigateUp()
    }

    private fun onPhotoUriReceived(uri: Uri?) {
        if (uri == null) {
            onNoPhotoPicked()
        } else {
            detectFaces(uri.toString())
        }
    }

    /**
     * This is the callback from FaceFilter. True reveals the apply and refresh buttons and clears
     * the overlay, while false treats the photo as faceless and leaves the screen.
     */
    private fun onFaceDetectionResult(hasFace: Boolean) {
        if (hasFace) {
            applyFilterButton?.visibility = View.VISIBLE
            refreshButton?.visibility = View.VISIBLE
            progressLayout?.visibility = View.GONE
        } else {
            Toast.makeText(requireContext(), getString(R.string.aging_str_no_face_detected), Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
        }
    }

    /**
     * The click acts only once nextButton is visible, which processFilterInBackground sets after
     * the filter has run, so an earlier tap is ignored.
     */
    private fun onNextClicked(view: View) {
        val btn = nextButton
        if (btn == null || btn.visibility != View.VISIBLE) {
            return
        }
        val filterView = faceFilterView
        if (filterView == null) {
            Log.d("no_img", "No image available")
            return
        }
        val agedBitmap = filterView.finalImage
        if (agedBitmap == null) {
            Log.d("no_img", "No image available")
            return
        }
        // The aged bitmap is written to disk, and the next destination receives a file URI instead
        // of the bitmap itself.
        val fileUri = saveTempImage(agedBitmap, requireContext())
        if (fileUri == null) {
            Log.d("fail_img", "Failed to save image")
            return
        }
        // configKeys is added only when the host is a live AgingMainActivity; otherwise the bundle
        // carries the image URI alone.
        val navData = Bundle().apply {
            putParcelable("finalImageUri", fileUri)
            val act = activity
            if (isActivityValid(act) && act is AgingMainActivity) {
                putParcelable("configKeys", act.getConfigKeys())
            }
        }
        val navController = findNavControllerSafely(this, R.id.navigation_first)
        if (navController == null) {
            Log.d("fail_img", "Failed to save image")
            return
        }
        navController.navigate(R.id.action_navigation_first_to_navigation_third, navData)
    }

    private fun onRefreshClicked(view: View) {
        val act = activity
        if (isActivityValid(act) && act is AgingMainActivity) {
            val keys = act.getConfigKeys()
            // Going back happens inside the callback given to showInterstitialAd. If the host
            // check fails, tapping refresh does nothing.
            InterstitialUtils.showInterstitialAd(act, keys?.interstitialEnableKey, "make_me_old_btn_retry") {
                navigateUpAfterRetry()
            }
        }
    }

    private fun navigateUpAfterRetry() {
        findNavController().navigateUp()
    }

    private fun onApplyFilterClicked(view: View) {
        val act = activity
        if (isActivityValid(act) && act is AgingMainActivity) {
            val keys = act.getConfigKeys()
            // The filter runs from the ad call's callback, so the overlay and the background work
            // start there and not directly on the tap.
            InterstitialUtils.showInterstitialAd(act, keys?.interstitialEnableKey, "aging_apply_filter") {
                runApplyFilter()
            }
        }
    }

    private fun runApplyFilter() {
        applyFilterAction.run()
    }

    private fun onNoPhotoPicked() {
        // Nothing is done when the picker returns no image.
    }

    private fun loadPreviewImage(face: Face) {
        // The Glide callback touches views and needs a context, so loading is skipped unless the
        // fragment is attached. A paused fragment still loads.
        if (!isAdded) {
            return
        }
        Glide.with(requireContext())
            .asBitmap()
            .load(photoUri)
            // The face was found in the full-size photo, so its box only fits the photo's own pixels.
            .override(Target.SIZE_ORIGINAL)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap, model: Any, target: Target<Bitmap>?,
                    dataSource: DataSource, isFirstResource: Boolean
                ): Boolean {
                    isImageLoaded = true
                    // The target height works out to the source height. For a 1200×1600 bitmap it
                    // is (1600 × 1200) / 1200.0 = 1600, so the copy keeps the loaded size and the
                    // face box still lines up.
                    val resized = Bitmap.createScaledBitmap(
                        resource, resource.width,
                        ((resource.height * resource.width) / (resource.width * 1.0f)).toInt(), true
                    )
                    faceFilterView?.setFaceData(face, resized)
                    faceFilterView?.visibility = View.VISIBLE
                    progressLayout?.visibility = View.GONE
                    // Returning true tells Glide the resource is handled, so it is not set into
                    // sampleImage; the photo appears through faceFilterView instead.
                    return true
                }
            })
            .into(sampleImage!!)
    }

    fun processFilterInBackground() {
        // The filter runs off the main thread. View updates are switched back to Main. The work
        // is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // Any exception from applyFilter is dropped, and the main-thread step still runs, so
            // the UI always moves to the result state.
            try {
                faceFilterView?.applyFilter()
            } catch (_: Exception) {
            }
            withContext(Dispatchers.Main) {
                faceFilterView?.invalidate()
                faceFilterView?.visibility = View.INVISIBLE
                sampleImage?.visibility = View.VISIBLE
                val act = activity
                if (isActivityValid(act) && act is AgingMainActivity) {
                    // The activity gets a bitmap created from sourceBitmap, which is read through
                    // the FaceFilter class and not through this fragment's view.
                    act.setSourceImage(Bitmap.createBitmap(FaceFilter.sourceBitmap))
                }
                // sampleImage becomes visible just above and now shows the aged output in place of
                // the hidden filter view.
                sampleImage?.setImageBitmap(faceFilterView?.finalImage)
                nextButton?.visibility = View.VISIBLE
                progressLayout?.visibility = View.GONE
                applyFilterButton?.visibility = View.INVISIBLE
            }
        }
    }

    private fun detectFaces(photoUri: String?) {
        // Accurate mode with all landmarks and contours is used, and the resulting Face object is
        // passed whole to setFaceData.
        val options = FaceDetectorOptions
            .Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()

        // Both the success and failure listeners hide this text again.
        waitingText?.visibility = View.VISIBLE
        try {
            // A missing URI reads as an empty one, which fromFilePath cannot read either.
            val inputImage = InputImage.fromFilePath(requireContext(), Uri.parse(photoUri.orEmpty()))
            val detector = FaceDetection.getClient(options)
            val result = detector.process(inputImage)

            // Exactly one face continues, while zero or two-plus faces end the screen. The views
            // are hidden before the isAdded check, because safe calls on view fields need no
            // context.
            result.addOnSuccessListener { faces ->
                waitingText?.visibility = View.GONE
                progressLayout?.visibility = View.GONE
                if (!faces.isNullOrEmpty()) {
                    if (faces.size > 1) {
                        if (!isAdded) {
                            return@addOnSuccessListener
                        }
                        Toast.makeText(requireContext(), requireContext().getString(R.string.aging_str_multiple_face_detected), Toast.LENGTH_SHORT).show()
                        findNavController().navigateUp()
                    } else {
                        // The field is assigned only here, so loadPreviewImage reads the URI that
                        // just passed detection.
                        this.photoUri = photoUri
                        loadPreviewImage(faces[0])
                    }
                } else {
                    if (!isAdded) {
                        return@addOnSuccessListener
                    }
                    Toast.makeText(requireContext(), requireContext().getString(R.string.aging_str_no_face_detected), Toast.LENGTH_SHORT).show()
                    findNavController().navigateUp()
                }
            }.addOnFailureListener { e -> onFaceDetectError(e) }
                .addOnCompleteListener { detector.close() }
        } catch (_: IOException) {
            if (!isAdded) {
                return
            }
            progressLayout?.visibility = View.GONE
            Toast.makeText(requireContext(), requireContext().getString(R.string.aging_str_no_face_detected), Toast.LENGTH_SHORT).show()
            findNavController().navigateUp()
        }
    }


    /**
     * This returns the height of the activity's default display in pixels. requireActivity throws
     * when detached, but onCreateView is only called while attached.
     */
    private fun getScreenHeight(): Int {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics); return metrics.heightPixels
    }

    private fun getScreenWidth(): Int {
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics); return metrics.widthPixels
    }

    private fun saveTempImage(bitmap: Bitmap, context: Context): Uri? {
        val date = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        // The plain name is tried first. Once it exists, names carry the time in yyyyMMdd_HHmmss
        // form and a counter from 1 upward; if temp_image.png and the (1) variant both exist, the
        // loop settles on the (2) name.
        var baseName = "temp_image.png"
        var file = File(context.cacheDir, baseName)
        var suffix = 1
        while (file.exists()) {
            file = File(context.cacheDir, "temp_image_$date($suffix).png")
            suffix++
        }
        try {
            // PNG is lossless, so the quality of 100 has no effect. use closes the stream even if
            // compress or flush throws.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
            // This returns a file Uri inside the app's cache directory. On an IOException the
            // method prints the trace and returns null, which onNextClicked treats as a failed
            // save.
            return Uri.fromFile(file)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The display size is stored in the ScreenSize holder before the layout is inflated.
        ScreenSize.setWidth(getScreenWidth())
        ScreenSize.setHeight(getScreenHeight())
        return inflater.inflate(R.layout.fragment_aging_first, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lottieBackground = view.findViewById(R.id.img_lottie_bg)
        animationView = view.findViewById(R.id.animationView)
        nextButton = view.findViewById(R.id.btn_next)
        applyFilterButton = view.findViewById(R.id.btn_apply_filter)
        refreshButton = view.findViewById(R.id.btn_refresh)
        sampleImage = view.findViewById(R.id.img_sample)
        progressLayout = view.findViewById(R.id.rl_progress)
        waitingText = view.findViewById(R.id.txt_please_wait)

        faceFilterView = view.findViewById(R.id.faceFilterView)
        faceFilterView?.setFaceDetectionListener { onFaceDetectionResult(it!!) }

        // Without arguments, detection still runs with a null URI, which detectFaces turns into an
        // empty one.
        val args = arguments
        if (args != null) {
            isFromCamera = args.getBoolean("is_camera", false)
            detectFaces(args.getString("photo_uri"))
        } else {
            isFromCamera = false
            detectFaces(null)
        }

        // Click listeners are attached after detection is started. Task listeners fire later on
        // the main thread, so the buttons are wired before any callback reveals them.
        applyFilterButton?.setOnClickListener { v -> onApplyFilterClicked(v) }
        nextButton?.setOnClickListener { v -> onNextClicked(v) }
        refreshButton?.setOnClickListener { v -> onRefreshClicked(v) }
    }
}
