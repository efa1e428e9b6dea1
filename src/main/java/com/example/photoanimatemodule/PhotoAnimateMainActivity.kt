/*
 * Serves as a start screen that sends the user either to the camera or to the photo picker, and
 * each chosen image is forwarded to PhotoAnimateOperationActivity along with the config and remote
 * keys received in the launch intent. The four queue buttons open that same activity with a fixed
 * state name rather than an image. Every camera, gallery and queue button first goes through
 * AdsManager.showInterstitialAd, and the real action runs only inside the callback passed to it.
 * Both activity-result launchers end up in startWithImage. A one-time spotlight, remembered in
 * CoreSharedPreferences, points at the bottom layout.
 */
package com.example.photoanimatemodule

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import base.BaseBindingActivity
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleActivityPhotoAnimateMainBinding
import com.example.photoanimatemodule.databinding.PhotoAnimateSpotlightBinding
import com.example.photoanimatemodule.presentation.PhotoAnimateOperationActivity
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.AdsGate
import com.helper.ads.library.core.utils.AdUtils as AdsManager
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import media.Analytics as MediaAnalytics
import ui.dialog.showWeWillNotifyDialog
import shape.SpotlightCircle
import spotlight.SpotlightHelper
import target.Spotlight
import target.SpotlightAnimations
import target.SpotlightPadding
import viewmodel.FaceSwapViewModel

class PhotoAnimateMainActivity : BaseBindingActivity<PhotoAnimateModuleActivityPhotoAnimateMainBinding>({ PhotoAnimateModuleActivityPhotoAnimateMainBinding.inflate(it) }) {

    companion object {

        private const val PREF_KEY_FIRST_TIME_SPOTLIGHT_PHOTO_ANIMATE_MODULE_SHOWED =
            "photo_animate_module_main_spotlight_showed"

        fun createIntent(
            activity: Activity,
            configKeys: ConfigKeys?,
            remoteKeys: ApiBackendRemoteKeys?,
        ): Intent {
            // NEW_TASK lets this be started from any Activity context, and the config and remote
            // keys travel as Parcelable extras that onCreate and the lazy configKeys read back.
            return Intent(activity, PhotoAnimateMainActivity::class.java).apply {
                this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(ConfigKeys.CREATOR.bundleKey(), configKeys)
                putExtra("remoteKeys", remoteKeys)
            }
        }

        fun start(
            activity: Activity,
            configKeys: ConfigKeys?,
            remoteKeys: ApiBackendRemoteKeys?,
        ) {
            activity.startActivity(createIntent(activity, configKeys, remoteKeys))
        }

        fun startWithSuccess(
            activity: Activity,
            configKeys: ConfigKeys?,
            remoteKeys: ApiBackendRemoteKeys?,
        ) {
            val intent = createIntent(activity, configKeys, remoteKeys)
            // Assigning flags replaces the NEW_TASK value set in createIntent, so this intent
            // carries only CLEAR_TOP.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The marker read by isSuccessRequest, which makes onCreate show the notify dialog.
            intent.putExtra("KEY_SUCCESS_REQUEST", true)
            activity.startActivity(intent)
        }

        fun isSuccessRequest(activity: Activity): Boolean {
            val intent = activity.intent
            // Returns false when the intent, its extras or the key is missing.
            return intent?.extras?.getBoolean("KEY_SUCCESS_REQUEST", false) ?: false
        }
    }

    private val viewModel: FaceSwapViewModel by viewModels()
    // Read from the launch extras on first access, after the intent is available; it is null when
    // there are no extras or the key is absent, and every ad key lookup then passes null.
    private val configKeys: ConfigKeys? by lazy {
        intent.extras?.let {
            BundleCompat.getParcelable(it, ConfigKeys.CREATOR.bundleKey(), ConfigKeys::class.java)
        }
    }

    override fun applyTheme() {
        super.applyTheme()
        // Falls back to photo_animate_PhotoAnimateTheme when the host theme sets no
        // photo_animate_module_style, and recycle frees the TypedArray once the id is read.
        obtainStyledAttributes(null, R.styleable.PhotoAnimateModuleStyle).apply {
            val resourceId = getResourceId(
                R.styleable.PhotoAnimateModuleStyle_photo_animate_module_style,
                R.style.photo_animate_module_PhotoAnimateTheme
            )
            theme.applyStyle(resourceId, true)
            recycle()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdsManager.loadRewardedAd(this, configKeys?.rewardedEnableKey) {
        }

        binding.btnClose.setOnClickListener(::onCloseClick)

        // The cast requires the Application to implement AdsApplicationListener; otherwise it
        // throws ClassCastException.
        if (!AdsGate.isEnabled(this)) {
            (application as AdsApplicationListener).attachListener(this)
        }

        AdsManager.attachAd(this) {
            attachBanner(binding.layoutAds, configKeys?.bannerEnableKey)
        }

        if (isSuccessRequest(this@PhotoAnimateMainActivity)) {
            showWeWillNotifyDialog(this) {}
        }

        // These fields are filled only here, so the lateinit strings throw if read before
        // onCreate; a missing reward extra becomes an empty string instead of null.
        remoteKeys = intent.extras?.let {
            BundleCompat.getParcelable(it, "remoteKeys", ApiBackendRemoteKeys::class.java)
        }
        rewardId = intent.getStringExtra("rewardId") ?: ""
        rewardedEnableKey = intent.getStringExtra("rewardedEnableKey") ?: ""

        binding.btnCamera.setOnClickListener(::onCameraClick)
        binding.btnGallery.setOnClickListener(::onGalleryClick)

        binding.btnProgress.setOnClickListener(::onProgressClick)

        binding.btnTimeOut.setOnClickListener(::onTimeOutClick)

        binding.btnDone.setOnClickListener(::onDoneClick)

        binding.btnFailed.setOnClickListener(::onFailedClick)

        showSpotlight(binding.bottomLayout)

        // Registered inside onCreate, before the activity is started as registration requires;
        // launchCamera must not run earlier or the lateinit throws.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { res ->
                handleOperationResult(res)
            }
    }

    // Passed on with every start of PhotoAnimateOperationActivity, so it stays null when the
    // launch intent had no remoteKeys.
    var remoteKeys: ApiBackendRemoteKeys? = null

    lateinit var rewardId: String

    lateinit var rewardedEnableKey: String

    private fun onCameraClick(view: View?) {
        // Each click handler passes its own tag string, so the ad calls can be told apart per
        // button.
        AdsManager.showInterstitialAd(
            this@PhotoAnimateMainActivity,
            configKeys?.interstitialEnableKey,
            "PHOTO_ANIMATE_TAG_INTERSTITIAL_CAMERA"
        ) {
            launchCamera()
        }
    }

    private fun onGalleryClick(view: View?) {
        AdsManager.showInterstitialAd(
            this@PhotoAnimateMainActivity,
            configKeys?.interstitialEnableKey,
            "PHOTO_ANIMATE_TAG_INTERSTITIAL_GALLERY"
        ) {
            launchGallery()
        }
    }

    private fun onProgressClick(view: View?) {
        AdsManager.showInterstitialAd(
            this@PhotoAnimateMainActivity,
            configKeys?.interstitialEnableKey,
            "PHOTO_ANIMATE_TAG_INTERSTITIAL_QUEUE_BUTTON_PROGRESS"
        ) {
            startProgressOperation()
        }
    }

    private fun onTimeOutClick(view: View?) {
        AdsManager.showInterstitialAd(
            this@PhotoAnimateMainActivity,
            configKeys?.interstitialEnableKey,
            "PHOTO_ANIMATE_TAG_INTERSTITIAL_QUEUE_BUTTON_TIME_OUT"
        ) {
            startTimeOutOperation()
        }
    }

    private fun onFailedClick(view: View?) {
        AdsManager.showInterstitialAd(
            this@PhotoAnimateMainActivity,
            configKeys?.interstitialEnableKey,
            "PHOTO_ANIMATE_TAG_INTERSTITIAL_QUEUE_BUTTON_FAILED"
        )  {
            startFailedOperation()
        }
    }

    private fun onDoneClick(view: View?) {
        AdsManager.showInterstitialAd(
            this@PhotoAnimateMainActivity,
            configKeys?.interstitialEnableKey,
            "PHOTO_ANIMATE_TAG_INTERSTITIAL_QUEUE_BUTTON_DONE"
        ) {
            startDoneOperation()
        }
    }

    private fun onCloseClick(view: View?) {
        // Ends only this activity; no result is set.
        finish()
    }

    private fun launchCamera() {
        MediaAnalytics.logEvent("photo_animate_camera_button")
        val bundle = Bundle().apply {
            putString("camera_event", "module")
            // Uses the view model's config keys, not the configKeys read from this activity's
            // intent.
            putParcelable(ConfigKeys.CREATOR.bundleKey(), viewModel.getConfigKeys())
        }
        val intent = Intent(this, HDCameraMainActivity::class.java).apply {
            putExtras(bundle)
        }
        // The camera screen's reply comes back through handleOperationResult.
        resultLauncher.launch(intent)
    }

    private fun launchGallery() {
        MediaAnalytics.logEvent("photo_animate_gallery_button")
        // ImageOnly limits the picker to images; the picked Uri, or null on cancel, arrives in
        // handleUriResult.
        galleryLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    // Registered as a property initializer, which runs during construction and therefore before
    // the activity is created.
    private val galleryLauncher = registerForActivityResult(PickVisualMedia()) {
        handleUriResult(it)
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    private fun handleUriResult(uri: Uri?) {
        uri?.also {
            // Grants read access to this app's own package before the Uri string is handed to the
            // next screen.
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            PhotoAnimateOperationActivity.startWithImage(
                this, configKeys, remoteKeys, it.toString()
            )
        }
    }

    private fun handleOperationResult(result: ActivityResult) {
        val data = result.data
        // Only the presence of a "result_uri" extra decides whether to go on; a result without
        // data, or without that extra, does nothing.
        data?.getStringExtra("result_uri")?.also {
            Log.d("uri_result", it)
            PhotoAnimateOperationActivity.startWithImage(
                this,
                configKeys,
                remoteKeys,
                it
            )
        }
    }

    // Shows the one-time spotlight over the bottom layout and remembers it once dismissed.
    private fun showSpotlight(anchorView: View) {
        // tryInit makes sure pref is usable here; if pref is still null, the check below is false,
        // so the spotlight shows and the dismiss write is skipped.
        CoreSharedPreferences.tryInit(anchorView.context)
        if (CoreSharedPreferences.pref?.getBoolean(
                PREF_KEY_FIRST_TIME_SPOTLIGHT_PHOTO_ANIMATE_MODULE_SHOWED,
                false
            ) == true
        ) {
            return
        }
        // Converts 12dp to pixels, e.g. at density 2.0 paddingPx is 24, the circle radius is 12f
        // and the radius passed to the builder is 48f.
        val paddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            12f,
            resources.displayMetrics
        ).toInt()
        val spotlightCircleRadius = paddingPx / 2f
        // Inflated without a parent, so the spotlight library supplies the container for this
        // view.
        val customViewBinding = PhotoAnimateSpotlightBinding.inflate(layoutInflater, null, false)

        SpotlightHelper.start(this)
            .spotlight {
                Spotlight.Builder()
                    .target(anchorView)
                    .container(customViewBinding.root)
                    .shape(
                        SpotlightCircle(
                            spotlightCircleRadius,
                            spotlightCircleRadius, 4f
                        )
                    )
                    .background(SpotlightAnimations.Type.fadeIn(SpotlightAnimations.Linear))
                    .padding(
                        SpotlightPadding(
                            top = paddingPx
                        )
                    )
                    .radius(paddingPx * 2f)
                    .build()
            }.onDismiss {
                // apply() writes asynchronously; the flag is saved only on dismiss, so leaving
                // without dismissing shows the spotlight again next time.
                with(CoreSharedPreferences.pref?.edit()) {
                    this?.putBoolean(
                        PREF_KEY_FIRST_TIME_SPOTLIGHT_PHOTO_ANIMATE_MODULE_SHOWED,
                        true
                    )
                    this?.apply()
                }
            }
            .backgroundColor(Color.parseColor("#80000000"))
            .show()
    }

    private fun startProgressOperation() {
        // Each queue button opens the operation screen with only a fixed state name and no image:
        // "in_progress", "time_out", "failed" or "done".
        PhotoAnimateOperationActivity.start(
            this,
            configKeys,
            remoteKeys,
            "in_progress"
        )
    }

    private fun startTimeOutOperation() {
        PhotoAnimateOperationActivity.start(
            this,
            configKeys,
            remoteKeys,
            "time_out"
        )
    }

    private fun startFailedOperation() {
        PhotoAnimateOperationActivity.start(
            this,
            configKeys,
            remoteKeys,
            "failed"
        )
    }

    private fun startDoneOperation() {
        PhotoAnimateOperationActivity.start(
            this,
            configKeys,
            remoteKeys,
            "done"
        )
    }
}
