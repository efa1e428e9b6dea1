/*
 * Offers a choice of photo source, gallery or camera, that leads into CropperActivity, and shows a
 * native banner and requests a rewarded ad along the way. Both buttons go through
 * showInterstitialAd with a callback that clears AdState and opens the next screen. The gallery
 * path opens the cropper directly and passes on this activity's own extras. The camera path opens
 * HDCameraMainActivity through resultLauncher, and its "result_uri" reply goes to
 * startCropperWithUri, which opens the cropper and finishes this screen. ConfigKeys arrive in the
 * "configKeys" extra set by start.
 */
package com.velberel.module.zalvono

import ads.NativeAd as AdHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import app.AdsApplication
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.canhub.cropper.CropperActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.attachAd
import com.helper.ads.library.core.utils.loadRewardedAd
import com.helper.ads.library.core.utils.showInterstitialAd
import app.zalvono.databinding.SelectionActivityBinding
import res.R
import state.AdState

class SelectionActivity : AppCompatActivity() {

    private lateinit var binding: SelectionActivityBinding
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    companion object {
        // A null keys value is stored as null, so onCreate reads null and every configKeys?.…
        // enable key passed to the ad helpers becomes null.
        fun start(activity: Activity, keys: ConfigKeys?) {
            activity.startActivity(Intent(activity, SelectionActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        "configKeys" to keys
                    )
                )
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // BundleCompat gives the typed getParcelable on every API level, and this yields null when
        // the intent carries no extras.
        val configKeys: ConfigKeys? = intent.extras?.let {
            BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
        }

        binding = SelectionActivityBinding.inflate(layoutInflater)

        // Handle rewarded ad enable check
        if (application is AdsApplication) {
            // The request is made only when the application is an AdsApplication, and the empty
            // callback ignores whatever comes back.
            loadRewardedAd(configKeys?.rewardedEnableKey) { }
        }

        setContentView(binding.root)

        // Falls back to ZalvoNoTheme when the theme leaves the crop-view attribute
        // unset.
        val typedArray = obtainStyledAttributes(null, R.styleable.ZalvoNoTheme)
        // getResourceId returns the fallback, R.style.ZalvoNoTheme, when the current theme does
        // not define the attribute.
        val cropImageViewStyle = typedArray.getResourceId(
            R.styleable.ZalvoNoTheme_background_remover_CropImageView,
            R.style.ZalvoNoTheme
        )
        // With force set to true, the style's values replace any attributes the theme already
        // sets.
        theme.applyStyle(cropImageViewStyle, true)
        typedArray.recycle()

        binding.imgBack.setOnClickListener { onCloseClicked(it) }

        // These extras are captured once, so gallery clicks pass on exactly the extras, including
        // configKeys, that launched this screen.
        val extras = intent.extras

        attachAd {
            showNativeAd(
                binding.nativeBannerLayout,
                AdHolder.Type.NATIVE_BANNER,
                configKeys?.nativeEnableKey
            )
        }

        // Registered during onCreate because launchers must exist before the activity is STARTED.
        // The camera's reply comes back through onCameraResult.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCameraResult(result)
        }

        binding.imgGallery.setOnClickListener { onGalleryClicked(
            configKeys = configKeys,
            extras = extras,
            view = it) }
        binding.imgCamera.setOnClickListener{ onCameraClicked(
            configKeys = configKeys,
            view = it) }
    }

    private fun onCameraResult(result: ActivityResult) {
        // If the camera returns no data or no "result_uri", nothing happens and the user stays on
        // this screen.
        result.data?.getStringExtra("result_uri")?.let {
            startCropperWithUri(it)
        } 
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onGalleryClicked(configKeys: ConfigKeys?, extras: Bundle?, view: View) {
        showInterstitialAd(
            configKeys?.interstitialEnableKey,
            "BG_CHANGER_GALLERY_CLICKED",
        ) {
            openGalleryCropper(extras)
        }
    }

    private fun openGalleryCropper(extras: Bundle?) {
        // Clears all three AdState slots before the cropper opens.
        resetAdState()

        val cropperIntent = Intent(applicationContext, CropperActivity::class.java)
        // When extras is null, the cropper is started without any extras.
        extras?.let { cropperIntent.putExtras(it) }

        startActivity(cropperIntent)
    }

    private fun onCameraClicked(configKeys: ConfigKeys?, view: View) {
        showInterstitialAd(
            configKeys?.interstitialEnableKey,
            "BG_CHANGER_CAMERA_CLICKED",
        ) {
            openCamera()
        }
    }

    private fun openCamera() {
        resetAdState()

        val bundle = Bundle()
        bundle.putString("camera_event", "cropper")
        val cameraIntent = Intent(applicationContext, HDCameraMainActivity::class.java)
        cameraIntent.putExtras(bundle)
        // The camera is started through resultLauncher rather than startActivity, so its reply
        // reaches onCameraResult.
        resultLauncher.launch(cameraIntent)
    }

    fun startCropperWithUri(photoUri: String?) {
        if (photoUri == null) {
            handleMissingUri()
            return
        }

        // configKeys is read again from the intent, because the value read in onCreate is local to
        // that method.
        val configKeys = intent.extras?.let {
            BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java)
        }
        val cropperIntent = Intent(applicationContext, CropperActivity::class.java).apply {
            putExtras(
                bundleOf(
                    "photo_uri" to photoUri,
                    "configKeys" to configKeys
                )
            )
        }
        startActivity(cropperIntent)
        // Finishing here means that pressing back in the cropper skips this screen on the camera
        // path, while the gallery path keeps this screen on the stack.
        finish()
    }

    private fun handleMissingUri() = Unit

    /**
     * Sets the interstitial, native and rewarded entries in AdState to null.
     */
    fun resetAdState() {
        AdState.apply {
            setInterstitial(null)
            setNative(null)
            setRewarded(null)
        }
    }
}
