/*
 * Takes the preview's crop confirmation, passes the preview's cropped bitmap to the activity for
 * background removal, then recycles the source bitmap.
 */
package com.canhub.cropper

import android.graphics.Bitmap
import preview.CropPreviewView

class CropResultCallback(
    private val bitmap: Bitmap,
    private val activity: CropperActivity
) : CropPreviewView.OnCropListener {

    override fun onCropped() {
        // Use the cropped portion
        CropPreviewView.croppedBitmap()?.let { activity.removeBackground(it) }
        bitmap.recycle()
    }
}
