/*
 * Decodes an image in two passes: the first reads only the bounds, and the second decodes with the
 * sample size those bounds call for. This keeps memory bounded for large photos.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

/** Decodes images from content or file URIs, scaled down to at most MAX_SIDE pixels a side. */
object BitmapUtils {
    private const val MAX_SIDE = 2048

    fun fromUri(context: Context, uri: Uri): Bitmap? = runCatching {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Each step halves both sides; for example, 5000×3000 gives sample 4, which decodes to
        // 1250×750. Any failure along the way makes fromUri return null.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2
        context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    }.getOrNull()
}
