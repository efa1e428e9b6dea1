/*
 * A process-wide object with one mutable bitmap slot, null until assigned and visible to every
 * reader.
 */
package app.zalvono.data

import android.graphics.Bitmap

/** The composed result the preview screen shows and saves. */
object CropResultHolder {
    var croppedResultBitmap: Bitmap? = null
}
