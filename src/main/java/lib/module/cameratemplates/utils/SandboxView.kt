/*
 * Shows one bitmap and lets touch gestures move, scale and rotate it. setBitmap stores the image
 * and only then registers the view as its own touch listener, so no gesture is handled before
 * there is something to draw. onTouch passes each event to a two-slot PointerTracker, updates the
 * shared offset, scale and rotation fields, and requests a redraw. onDraw rebuilds the matrix from
 * those fields every time.
 */
package lib.module.cameratemplates.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SandboxView(
    context: Context?,
    attrs: AttributeSet?
) : View(context, attrs), View.OnTouchListener {
    private var firstPoint: Vector2? = null
    private var secondPoint: Vector2? = null
    private var firstPrevPoint: Vector2? = null
    private var secondPrevPoint: Vector2? = null
    private lateinit var bitmap: Bitmap
    var bitmapWidth = 1
    var bitmapHeight = 1
    private val matrix = Matrix()
    private var rotation: Float = 0f
    private val offset: Vector2 = Vector2()
    private var scale = 1f
    private var centered = false
    private val pointers = PointerTracker(2)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // onDraw can run before setBitmap is called, and in that case nothing is drawn.
        if (!::bitmap.isInitialized) return
        // On the first draw with a bitmap, the offset starts at the view centre; for a 400x300
        // view that is (200, 150).
        if (!centered) {
            offset.set(
                (width / 2).toFloat(),
                (height / 2).toFloat()
            )
            centered = true
        }
        val paint = Paint()
        // The order matters: the bitmap centre is first moved to the origin so rotation and
        // scaling pivot about it, then the result is shifted to the offset. A 100x60 bitmap is
        // first shifted by (-50, -30).
        matrix.reset()
        matrix.postTranslate(
            -bitmapWidth / 2.0f,
            -bitmapHeight / 2.0f
        )
        // Rotation is kept in radians, but Matrix.postRotate takes degrees.
        matrix.postRotate(radiansToDegrees(rotation))
        matrix.postScale(scale, scale)
        matrix.postTranslate(offset.x, offset.y)
        canvas.drawBitmap(
            bitmap,
            matrix,
            paint
        )
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        firstPoint = null
        secondPoint = null
        firstPrevPoint = null
        secondPrevPoint = null
        try {
            pointers.updatePointers(event)
            // One pointer pans the bitmap; two pointers scale and rotate it.
            if (pointers.countActivePointers() == 1) {
                firstPoint = pointers.getCurrentPoint(0)
                firstPrevPoint = pointers.getPreviousPoint(0)
                offset.add(
                    pointers.getPointerVector(
                        0
                    )
                )
            } else if (pointers.countActivePointers() == 2) {
                firstPoint = pointers.getCurrentPoint(0)
                firstPrevPoint = pointers.getPreviousPoint(0)
                secondPoint = pointers.getCurrentPoint(1)
                secondPrevPoint = pointers.getPreviousPoint(1)
                val current = pointers.getCurrentPair(0, 1)
                val previous = pointers.getPreviousPair(0, 1)
                val currentDistance = current.length()
                val previousDistance = previous.length()

                // This guard avoids dividing by zero when the previous points coincide; fingers
                // going from 100 px apart to 150 px multiply scale by 1.5.
                if (previousDistance != 0f) {
                    scale *= currentDistance / previousDistance
                }
                val angle = Vector2.angleBetween(
                    current,
                    previous
                )
                // angleBetween(current, previous) gives the previous angle minus the current one,
                // so subtracting it adds the turn the finger pair made since the last event.
                rotation -= angle
            }
            invalidate()
        } catch (e: Throwable) {
        }
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        try {
            bitmapWidth = bitmap.width
            bitmapHeight = bitmap.height
            invalidate()
            setOnTouchListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private fun radiansToDegrees(radians: Float): Float {
            return (radians * 180.0 / Math.PI).toFloat()
        }
    }
}
