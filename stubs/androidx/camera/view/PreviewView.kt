/*
 * Stand-in for CameraX's PreviewView (androidx.camera:camera-view, not served here): a view that
 * draws the bound stand-in camera's frames, about ten a second, and black when nothing is bound.
 */
package androidx.camera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var request: SurfaceRequest? = null

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider {
        request = it
        invalidate()
    }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.BLACK)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val camera = request?.takeIf { it.isActive }?.camera ?: return
        if (width == 0 || height == 0) return
        val frame = camera.frame(width / 2, height / 2)
        canvas.drawBitmap(frame, null, Rect(0, 0, width, height), null)
        frame.recycle()
        postInvalidateDelayed(100L)
    }
}
