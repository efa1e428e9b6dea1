/*
 * Reads from BitmapHolder but writes to CropResultHolder, so save does not change what current
 * returns.
 */
package helpers

import android.graphics.Bitmap
import app.zalvono.data.CropResultHolder
import holder.BitmapHolder

/** The background remover's one store: the cut-out from the cropper in, the composed result out. */
object BgStore {
    fun current(): Bitmap? = BitmapHolder.stored

    fun save(bitmap: Bitmap) {
        CropResultHolder.croppedResultBitmap = bitmap
    }
}
