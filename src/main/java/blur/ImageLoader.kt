/*
 * Collects a radius, a quality percentage and a source bitmap through chained setters. into then
 * scales the bitmap, blurs it and shows the result. Defaults are radius 1 and quality 100. Nothing
 * is cached, so every into call redoes the scaling and blurring.
 */
package blur

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView

/**
 * Shows a blurred copy of a bitmap: it is scaled down to quality percent of its size, then each
 * pixel becomes the mean of the (2 * radius + 1)² box around it.
 */
class ImageLoader private constructor() {
    private var radius = 1
    private var quality = 100
    private var source: Bitmap? = null

    /**
     * Radius 0 leaves each scaled pixel unchanged, while radius 2 averages up to a 5 by 5 box.
     */
    fun blur(radius: Int) = apply { this.radius = radius }

    fun quality(percent: Int) = apply { quality = percent }

    fun load(bitmap: Bitmap?) = apply { source = bitmap }

    /**
     * With no source bitmap, into returns at once. With a null view, the safe call skips
     * evaluating its argument, so no blur is computed.
     */
    fun into(view: ImageView?) {
        val bitmap = source ?: return
        view?.setImageBitmap(boxBlur(scaled(bitmap)))
    }

    private fun scaled(bitmap: Bitmap): Bitmap {
        // Each side is scaled by an integer percent and kept at least 1. A 1000 by 600 bitmap at
        // quality 25 becomes 250 by 150, and a 3 pixel side at quality 10 becomes 1.
        val w = (bitmap.width * quality / 100).coerceAtLeast(1)
        val h = (bitmap.height * quality / 100).coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    private fun boxBlur(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val src = IntArray(w * h).also { bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
            // The box is clipped at the edges and n counts only the pixels inside it, so a corner
            // pixel with radius 1 averages 4 pixels, not 9.
            for (yy in maxOf(0, y - radius)..minOf(h - 1, y + radius)) for (xx in maxOf(0, x - radius)..minOf(w - 1, x + radius)) {
                val c = src[yy * w + xx]
                a += c ushr 24; r += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff; n++
            }
            // Each channel mean truncates by integer division. For example, red values 10, 11, 11
            // and 13 give 45 / 4 = 11.
            out[y * w + x] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
        }
        // A new ARGB_8888 bitmap is built from the averaged pixels, and the scaled input is not
        // modified.
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }

    companion object {
        /**
         * context is not read; each call returns a fresh ImageLoader with default settings.
         */
        fun with(context: Context?) = ImageLoader()
    }
}
