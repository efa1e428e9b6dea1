/*
 * Turns views into bitmaps, and bitmaps into PNG files in the cache whose paths other screens can
 * open.
 */
package imaging

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File

/** Draws a view into a bitmap and writes bitmaps as PNG files into the cache folder. */
object BitmapExporter {
    fun captureView(view: View, width: Int, height: Int): Bitmap {
        // ARGB_8888 takes 4 bytes a pixel, so a 1080×1920 capture holds about 8.3 MB. The view
        // draws with its current layout and size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The saved file's path, or null when it could not be written. */
    fun saveBitmap(bitmap: Bitmap, context: Context, name: String): String? = runCatching {
        // A file with the same name overwrites the previous one. Any exception while opening or
        // writing makes the result null.
        val file = File(context.cacheDir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        file.path
    }.getOrNull()
}
