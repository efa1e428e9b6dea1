/*
 * Picasso passes each loaded bitmap through transform and caches the result under key.
 */
package transformations

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.squareup.picasso.Transformation

/** Dims the "back" row's image so its label stays readable. */
class ImageTransformation(private val context: Context) : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        // Paints black at alpha 128, about half opaque, over a mutable ARGB copy.
        val result = source.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawColor(Color.argb(128, 0, 0, 0))
        // Picasso's contract says a transformation that returns a new bitmap recycles the source.
        if (result !== source) source.recycle()
        return result
    }

    override fun key() = "background_remover_dim"
}
