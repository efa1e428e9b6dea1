/*
 * Shows the cropped bitmap kept in CropResultHolder and lets the user save it, then share the
 * saved file. Save and share can each be gated by an interstitial ad when the application
 * implements AdCallbackHost. Saving runs in a coroutine on the Default dispatcher. The ImageSaver
 * callback stores the resulting Uri in imageUri and switches the screen to its result views.
 * Because of this, Share only works after a save has completed. The back arrow closes the screen
 * with RESULT_CANCELED, and the home button closes it with RESULT_OK.
 */
package com.velberel.module.zalvono

import ads.NativeAd.Type as NativeAdType
import android.app.Activity
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.zalvono.data.CropResultHolder
import app.zalvono.utils.ImageSaver
import app.zalvono.R
import app.zalvono.databinding.PreviewActivityBinding
import app.media.AdCallbackHost
import com.helper.ads.library.core.utils.AdUtils
import com.helper.ads.library.core.utils.ConfigKeys
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreviewActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: PreviewActivityBinding

    /**
     * Stays null until ImageSaver reports a saved file, and the Share branch of onClick checks it.
     */
    private var imageUri:Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The crop view style comes from the current theme, falling back to ZalvoNoTheme
        // when the attribute is not set.
        val typedArray: TypedArray = obtainStyledAttributes(
            null,
            R.styleable.ZalvoNoTheme
        )
        val resId = typedArray.getResourceId(
            R.styleable.ZalvoNoTheme_background_remover_CropImageView,
            R.style.ZalvoNoTheme
        )
        // The style is applied with force set to true, so its values override the theme's existing
        // attributes. This happens before the binding is inflated, so the views pick up the style.
        theme.applyStyle(resId, true)
        typedArray.recycle()
        binding= PreviewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The native ad is attached only when the intent carries extras. If no ConfigKeys were
        // passed, config is null and a null enable key is handed to showNativeAd.
        intent.extras?.let { bundle ->
            val config = BundleCompat.getParcelable(bundle, "configKeys", ConfigKeys::class.java)
            AdUtils.attachAd(this) {
                showNativeAd(binding.nativeSmallLayout, NativeAdType.NATIVE_BANNER, config?.nativeEnableKey)!!
            }
        }

        binding.btnHome.setOnClickListener(this)
        binding.btnShare.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)

        // If the holder has no bitmap, the image view keeps whatever its layout defines.
        CropResultHolder.croppedResultBitmap?.let { binding.imgWallpaper.setImageBitmap(it) }
    }

    private fun showProgress() {
        binding.progressLayout.root.isVisible=true
    }

    private fun showResultViews() {
        // Replaces the Save button with the saved confirmation and reveals the Share button.
        binding.btnSave.isGone=true
        binding.progressLayout.root.isGone=true
        binding.imgSave.isVisible=true
        binding.txtSave.isVisible=true
        binding.btnShare.isVisible=true
    }

    private fun saveImage() {
        runOnUiThread { showProgress() }
        // The save runs off the main thread inside lifecycleScope, so it is cancelled if the
        // activity is destroyed. The saver's callback may therefore arrive off the UI thread,
        // which is why the view change is posted with runOnUiThread.
        lifecycleScope.launch(Dispatchers.Default) {
            CropResultHolder.croppedResultBitmap?.let { bitmap ->
                ImageSaver.saveBitmap(bitmap, applicationContext) { uri ->
                    imageUri = uri
                    runOnUiThread { showResultViews() }
                }
            }
        }
    }

    private fun shareImage() {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "image/*"
        sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        // On API levels above Q, that is 30 and later, the send intent is wrapped in a titled
        // chooser. On older versions it is started directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            startActivity(Intent.createChooser(sendIntent, getString(R.string.background_remover_share)))
        } else {
            startActivity(sendIntent)
        }
        binding.progressLayout.root.isGone=true
    }


    override fun onClick(v: View?) {
        when(v?.id){
            binding.arrow.id->{
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            binding.btnSave.id->{
                // With an AdCallbackHost application, the save runs only if the interstitial
                // callback receives true. Otherwise the image is saved immediately.
                when(applicationContext){
                    is AdCallbackHost -> (applicationContext as AdCallbackHost)
                        .showInterstitial(this, null, "save_crop_image") { shown ->
                            if (shown) saveImage()
                        }
                    else -> saveImage()
                }
            }
            binding.btnHome.id->{
                setResult(Activity.RESULT_OK)
                finish()
            }
            binding.btnShare.id->{
                // Sharing needs a Uri from a completed save. Without one, a toast is shown and no
                // ad is requested.
                if (imageUri != null) {
                    // The share path uses the same "save_crop_image" placement as Save, with the
                    // same rule that the action runs only when the callback receives true.
                    when (applicationContext) {
                        is AdCallbackHost -> (applicationContext as AdCallbackHost)
                            .showInterstitial(this, null, "save_crop_image") { shown ->
                                if (shown) shareImage()
                            }
                        else -> shareImage()
                    }
                } else {
                    Toast.makeText(this, R.string.background_remover_share_no_uri, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
