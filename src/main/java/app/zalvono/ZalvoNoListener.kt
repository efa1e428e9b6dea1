/*
 * Declares the pair of callbacks through which a caller receives either a Bitmap or an Exception.
 */
package app.zalvono

import android.graphics.Bitmap

/** Result of [ZalvoNo.removeBackground]: the cut-out, or the error that stopped it. */
interface ZalvoNoListener {
    fun onSuccess(bitmap: Bitmap)
    fun onFailure(e: Exception)
}
