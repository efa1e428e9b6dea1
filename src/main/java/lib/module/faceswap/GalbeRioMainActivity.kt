/*
 * Shows the face swap start screen, where the user picks a face photo with the camera or from the
 * gallery and is then sent to GalbeRioOperationActivity with that image's URI. The config keys,
 * project id and remote keys are read lazily from the launching intent and passed on unchanged to
 * each activity started from here. Both picker buttons log an analytics event and open their
 * picker from the interstitial callback. Camera results come back through cameraLauncher into
 * onResultReceived, and gallery picks come back through galleryLauncher.
 */
package lib.module.faceswap

import base.BaseBindingActivity
import viewmodel.FaceSwapViewModel
import app.galberio.binding.GalbeRioMainBinding as FaceSwapModuleActivityFaceSwapMainBinding
import app.galberio.dialogs.GalbeRioDialogs
import media.Analytics
import com.helper.ads.library.core.utils.AdsGate
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.attachAd
import com.helper.ads.library.core.utils.loadRewarded
import com.helper.ads.library.core.utils.showInterstitial
import lib.module.faceswap.presentation.GalbeRioOperationActivity

class GalbeRioMainActivity : BaseBindingActivity<FaceSwapModuleActivityFaceSwapMainBinding>(FaceSwapModuleActivityFaceSwapMainBinding::inflate) {

    companion object {
        /**
         * Builds the launch intent that the start helpers share; the extra keys used here must
         * match the keys that the lazy properties below read back.
         */
        fun createIntent(activity: Activity, configKeys: ConfigKeys?, projectId: String?, remoteKeys: ApiBackendRemoteKeys?): Intent {
            return Intent(activity, GalbeRioMainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra(ConfigKeys.CREATOR.getExtraKey(), configKeys)
                putExtra("KEY_PROJECT_ID", projectId)
                putExtra("KEY_REMOTE_KEYS", remoteKeys)
            }
        }

        /**
         * Returns true only when the extra is present and true; a missing intent, missing extras
         * or an absent key all give false.
         */
        fun isSuccessRequest(activity: Activity): Boolean {
            return activity.intent?.extras?.getBoolean("KEY_SUCCESS_REQUEST", false) == true
        }

        fun start(activity: Activity, configKeys: ConfigKeys?, projectId: String, remoteKeys: ApiBackendRemoteKeys?) {
            activity.startActivity(createIntent(activity, configKeys, projectId, remoteKeys))
        }

        /**
         * Assigning flags replaces the NEW_TASK flag set by createIntent with CLEAR_TOP, so an
         * existing instance above which other activities sit is brought back instead of stacking a
         * new one.
         */
        fun startWithSuccess(activity: Activity, configKeys: ConfigKeys?, projectId: String?, remoteKeys: ApiBackendRemoteKeys?) {
            val intent = createIntent(activity, configKeys, projectId, remoteKeys).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("KEY_SUCCESS_REQUEST", true)
                putExtra("KEY_PROJECT_ID", projectId)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * BundleCompat gives typed parcelable reads across API levels; each value is null when the
     * extra was never put.
     */
    private val configKeys: ConfigKeys? by lazy { intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.CREATOR.getExtraKey(), ConfigKeys::class.java) } }
    private val projectId: String? by lazy { intent.getStringExtra("KEY_PROJECT_ID") }
    private val remoteKeys: ApiBackendRemoteKeys? by lazy { intent.extras?.let { BundleCompat.getParcelable(it, "KEY_REMOTE_KEYS", ApiBackendRemoteKeys::class.java) } }
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered as a field initializer so that registration happens before the activity reaches
     * STARTED. A null URI means the user closed the picker, and in that case nothing is started.
     */
    private val galleryLauncher = registerForActivityResult(PickVisualMedia()) { uri: Uri? ->
        if (uri != null) {
            grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            GalbeRioOperationActivity.start(
                this, configKeys, projectId, remoteKeys,  uri.toString()
            )
        }
    }
    private lateinit var rewardId: String
    private lateinit var rewardedEnableKey: String

    private val viewModel: FaceSwapViewModel by viewModels()

    override fun applyTheme() {
        super.applyTheme()
        // Apply module theme
        val typedArray = obtainStyledAttributes(null, R.styleable.GalbeRioThemeStyle)
        // Falls back to GalbeRioModuleTheme when the host theme does not set GalbeRioTheme. The
        // force flag in applyStyle lets it override attributes already set by the base theme.
        val themeId = typedArray.getResourceId(R.styleable.GalbeRioThemeStyle_GalbeRioTheme, R.style.GalbeRioModuleTheme)
        theme.applyStyle(themeId, true)
        typedArray.recycle()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preloads a rewarded ad with a no-op callback, so that it can be ready before any later
        // use.
        loadRewarded(this, configKeys?.rewardedEnableKey) { }
        binding.imgBack.setOnClickListener(::onBackClicked)
        binding.imgEnd.setOnClickListener { GalbeRioOperationActivity.startQueue(this, configKeys, projectId, remoteKeys) }
        // The cast throws ClassCastException if the application does not implement
        // AdsApplicationListener.
        if (!AdsGate.isEnabled(this)) {
            (application as AdsApplicationListener).registerActivity(this)
        }

        // Banner ad
        attachAd(this) {
            attachBanner(binding.layoutAds, configKeys?.bannerEnableKey)
        }

        // Show success dialog if needed
        if (isSuccessRequest(this)) {
            // Shown only for intents built by startWithSuccess; the dismissal callback does
            // nothing.
            GalbeRioDialogs.showWeWillNotifyDialog(this) { }
        }

        rewardId = intent.getStringExtra("rewardId") ?: ""
        rewardedEnableKey = intent.getStringExtra("rewardedEnableKey") ?: ""

        binding.btnCamera.setOnClickListener(::onCameraClick)
        binding.btnGallery.setOnClickListener(::onGalleryClick)
        // Registered at the end of onCreate, which is still before STARTED. launchCamera depends
        // on this lateinit being set, and a click reaching it before this line would throw.
        cameraLauncher = registerForActivityResult(StartActivityForResult()) { onResultReceived(it) }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * The camera opens only from the callback passed to showInterstitial, so it runs after the ad
     * step for the given enable key and placement name.
     */
    private fun onCameraClick(view: View) {
        Analytics.logEvent("face_swap_camera_button")
        showInterstitial(
            this,
            configKeys?.interstitialEnableKey,
            "face_swap_module_camera_click"
        ) {
            launchCamera()
        }
    }

    private fun launchCamera() {
        val bundle = Bundle().apply {
            putString("camera_event", "module")
            // These config keys come from the view model, not from the intent extra that the rest
            // of this activity uses.
            putParcelable("configKeys", viewModel.getConfigKeys())
        }
        val intent = Intent(this, HDCameraMainActivity::class.java)
        intent.putExtras(bundle)
        cameraLauncher.launch(intent)
    }

    private fun onGalleryClick(view: View) {
        Analytics.logEvent("face_swap_gallery_button")
        showInterstitial(
            this,
            configKeys?.interstitialEnableKey,
            "face_swap_module_gallery_click"
        ) {
            launchGallery()
        }
    }

    private fun launchGallery() {
        // ImageOnly limits the picker to images, so no videos reach GalbeRioOperationActivity.
        galleryLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    /**
     * The result code is not checked. Only a "result_uri" string extra triggers the next screen,
     * so a cancelled camera or a null data intent does nothing.
     */
    private fun onResultReceived(result: ActivityResult) {
        result.data?.getStringExtra("result_uri")?.let { uriString ->
            Log.d("uri_result", uriString)
            GalbeRioOperationActivity.start(
                this, configKeys, projectId, remoteKeys, uriString
            )
        }
    }
}
