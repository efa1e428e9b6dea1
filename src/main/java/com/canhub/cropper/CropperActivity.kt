/*
 * Lets the user crop an image and hands the result to BgRemovedActivity, either after background
 * removal or as a plain crop. onCreate wires every button to onClick, then loads the image from
 * the "photo_uri" extra or from the system picker. onClick first clears any open preview, then
 * switches the crop shape, saves the crop, or starts automatic or manual background removal. The
 * result bitmap travels through BitmapHolder, while each outgoing Intent carries only the ad keys
 * and the circle flag.
 */
package com.canhub.cropper

import ads.NativeAd
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import app.zalvono.ZalvoNo
import app.zalvono.ZalvoNoListener
import zalvono.R
import com.velberel.module.zalvono.BgRemovedActivity
import com.canhub.cropper.CropImageView
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.attachAd
import compat.getParcelableCompat
import app.zalvono.databinding.CropperActivityBinding
import holder.BitmapHolder
import preview.CropPreviewView

class CropperActivity : AppCompatActivity(), View.OnClickListener {

    private val TAG = "CropperActivity"

    private lateinit var binding: CropperActivityBinding
    private lateinit var cropOptions: CropImageOptions
    private lateinit var previewView: CropPreviewView

    /** contains ad keys */
    private var configKeys: ConfigKeys? = null
    /**
     * Set by the shape buttons and forwarded as "isCircle" by both the save path and the
     * background-removal path.
     */
    private var circleCrop: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CropperActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Base options shared by both shape buttons; each button applies a copy with its own
        // shape, so these stay unchanged.
        cropOptions = CropImageOptions().apply {
            this.autoZoomEnabled = false
            this.centerMoveEnabled = false
        }

        binding.btnAuto.setOnClickListener(this)
        binding.btnCircle.setOnClickListener(this)
        binding.btnManual.setOnClickListener(this)
        binding.btnRectangle.setOnClickListener(this)
        binding.imgSave.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)

        // A "photo_uri" extra skips the picker; with no extras, or without that key, the picker
        // opens for any image type.
        if (intent.extras != null) {
            val bundle = intent.extras
            configKeys = bundle?.getParcelableCompat("configKeys", ConfigKeys::class.java)

            val photoUri = intent.getStringExtra("photo_uri")
            if (photoUri != null) {
                loadImage(photoUri.toUri())
            } else {
                pickImageLauncher.launch("image/*")
            }
        } else {
            pickImageLauncher.launch("image/*")
        }
    }

    /**
     * Registered as a property initializer, so registration happens before onCreate can launch it.
     * GetContent yields null when the user backs out, which loadImage turns into a cancel.
     */
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
        loadImage(it)
    }

    /**
     * Removes any CropPreviewView added by showCroppedPreview; onClick calls this before handling
     * every button.
     */
    private fun clearPreview() {
        binding.dashLayout.removeAllViews()
    }

    private fun loadImage(imageToEdit: Uri?) {
        if (imageToEdit == null) {
            cancelCrop()
        } else {
            // The ad loads only once there is an image to edit; isEnabled is null when no ad keys
            // arrived in the extras.
            attachAd(this) {
                loadNativeAd(
                    nativeContainer = binding.nativeSmallLayout,
                    adType = NativeAd.Type.NATIVE_BANNER,
                    isEnabled = configKeys?.nativeEnableKey
                )
            }
            //load selected image into cropper
            binding.cropImageView.setImageUriAsync(imageToEdit)
        }
    }

    /**
     * Crops synchronously and overlays a preview whose confirmation goes through
     * CropResultCallback back to removeBackground. A null crop adds nothing, and any exception is
     * only logged, leaving the screen as it was.
     */
    fun showCroppedPreview() {
        try {

            // get bitmap
            val bitmap = binding.cropImageView.getCroppedImage()
            if (bitmap != null) {
                previewView = CropPreviewView(
                    this, bitmap, CropResultCallback(bitmap, this)
                )
                previewView.id = View.generateViewId()
                binding.dashLayout.addView(previewView)
            }

        } catch (e: Exception) {
            Log.e(TAG, e.stackTraceToString())
        }
    }


    fun removeBackground(crop: Bitmap?) {
        if (crop != null) {
            // A null crop does nothing, so the spinner shown by the auto button stays visible in
            // that case.
            ZalvoNo.removeBackground(applicationContext, crop, true, object : ZalvoNoListener {
                override fun onSuccess(bitmap: Bitmap) {
                    // The result bitmap goes through the holder rather than the Intent.
                    BitmapHolder.store(bitmap = bitmap)
                    val intent = Intent(applicationContext, BgRemovedActivity::class.java)
                    intent.putExtra("configKeys", configKeys)
                    intent.putExtra("isCircle", circleCrop)
                    startActivity(intent)
                    // Finishing after starting the next screen drops this activity from the back
                    // stack.
                    finish()
                }

                override fun onFailure(e: Exception) {
                    // Hides the spinner that the auto button showed, so the user can try again.
                    runOnUiThread {
                        binding.progressLayout.root.visibility = View.GONE
                    }
                    Toast.makeText(this@CropperActivity, getString(R.string.background_remover_couldn_t_crop_image), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, e.message.toString())
                }
            })
        }
    }

    fun saveAndFinish() {
        try {
            Firebase.analytics.logEvent("save_crop_image", null)

            // Stores the crop without background removal.
            BitmapHolder.store(binding.cropImageView.getCroppedImage())
            val intent = Intent(applicationContext, BgRemovedActivity::class.java)
            intent.putExtra("configKeys", configKeys)
            intent.putExtra("isCircle", circleCrop)
            startActivity(intent)

        } catch (e: Exception) {
            Log.e(TAG, e.stackTraceToString())
        }
        // Runs even when cropping or starting the next screen throws, so this screen always closes
        // here.
        finish()
    }

    /**
     * Used when the picker returns no image.
     */
    fun cancelCrop() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onClick(v: View?) {
        clearPreview()
        when (v?.id) {

            //cancel cropping
            binding.arrow.id -> finish()

            //crop automatically
            binding.btnAuto.id -> {
                binding.imgSave.visibility = View.GONE
                // Already on the UI thread, so the spinner is shown at once, before the
                // synchronous crop below.
                runOnUiThread {
                    binding.progressLayout.root.visibility = View.VISIBLE
                }
                // get bitmap
                val crop: Bitmap? = binding.cropImageView.getCroppedImage()
                // A null or recycled crop skips background removal and hides the spinner again.
                if (crop != null && !crop.isRecycled) {
                    removeBackground(crop)
                } else {
                    binding.progressLayout.root.visibility = View.GONE
                }
            }

            //crop manually
            binding.btnManual.id -> {
                binding.imgSave.visibility = View.GONE
                // Hides the overlay while the preview view sits on top of the crop view.
                binding.cropImageView.isShowCropOverlay = false
                showCroppedPreview()
            }

            //crop to circle
            binding.btnCircle.id -> {
                circleCrop = true
                binding.imgSave.visibility = View.VISIBLE
                binding.cropImageView.isShowCropOverlay = true
                // Only the shape differs from the base options.
                binding.cropImageView.setImageCropOptions(
                    cropOptions.copy(
                        cropShape = CropImageView.CropShape.OVAL
                    )
                )
                // rotateImage adds to the current rotation, so an image at 90 degrees turns to
                // 270; other angles are left as they are.
                if (binding.cropImageView.rotatedDegrees == 90) {
                    binding.cropImageView.rotateImage(180)
                }
                binding.cropImageView.invalidate()
            }

            //crop to rectangle
            binding.btnRectangle.id -> {
                circleCrop = false
                binding.imgSave.visibility = View.VISIBLE
                binding.cropImageView.isShowCropOverlay = true
                binding.cropImageView.setImageCropOptions(
                    cropOptions.copy(
                        cropShape = CropImageView.CropShape.RECTANGLE,
                    )
                )
                if (binding.cropImageView.rotatedDegrees == 90) {
                    binding.cropImageView.rotateImage(180)
                }
                binding.cropImageView.invalidate()
            }

            //save manual crop
            binding.imgSave.id -> saveAndFinish()
        }
    }

    /**
     * Recycles the bitmap held in BitmapHolder.imageToRemoveBg and clears the reference when this
     * screen is destroyed.
     */
    override fun onDestroy() {
        val imageToRemoveBg: Bitmap? = BitmapHolder.imageToRemoveBg
        if (imageToRemoveBg != null) {
            imageToRemoveBg.recycle()
        }
        BitmapHolder.imageToRemoveBg = null
        super.onDestroy()
    }
}
