package app.size

import android.content.Context
import coil.size.PixelSize
import coil.size.Size

/** A [SizeResolver] that returns the size of the display. */
data class DisplaySizeResolver(
  val context: Context
) : SizeResolver {

  /**
   * Returns at once without suspending. The result is the whole display in pixels, not any view.
   */
  override suspend fun size(): Size {
    val displayMetrics = context.resources.displayMetrics
    return PixelSize(displayMetrics.widthPixels, displayMetrics.heightPixels)
  }
}
