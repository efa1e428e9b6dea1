/*
 * Sizes the bitmap to the view but at least 1×1, since createBitmap rejects zero sizes. It draws
 * only when the view has real dimensions, and onCaptured runs on the main thread either way.
 */
package helpers

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws a view into a bitmap on the main thread and hands the bitmap on there (a view not laid out gives a blank pixel). */
object CanvasCapture {
    fun capture(activity: Activity, view: View, onCaptured: (Bitmap) -> Unit) {
        activity.runOnUiThread {
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            if (view.width > 0 && view.height > 0) view.draw(Canvas(bitmap))
            onCaptured(bitmap)
        }
    }
}
