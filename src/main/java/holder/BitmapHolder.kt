/*
 * Passes bitmaps between screens in process memory, so a value lasts only as long as the process.
 * stored can change only through store.
 */
package holder

import android.graphics.Bitmap

/**
 * Hands the cropper's result to the next screen without putting it in an intent. [store] keeps it in
 * its own slot, apart from [imageToRemoveBg], which the cropper frees when it closes.
 */
object BitmapHolder {
    var imageToRemoveBg: Bitmap? = null
    var stored: Bitmap? = null
        private set

    fun store(bitmap: Bitmap?) {
        stored = bitmap
    }
}
