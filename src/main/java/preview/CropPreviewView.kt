/*
 * Shows a bitmap scaled to fit and centred, and records the finger's trace as a path in view
 * coordinates. On lift it maps that path into bitmap coordinates to cut the image. onSizeChanged
 * keeps two matrices in step: toView for drawing, and its inverse toBitmap for the cut. The result
 * goes into a companion field shared by all instances, so croppedBitmap returns the latest cut
 * from any view.
 */
package preview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View

/**
 * Free-hand cut: shows [bitmap] fitted in the view; the user traces an outline with one finger.
 * When the finger lifts, the traced area is cut out (everything outside it transparent, cropped
 * to the outline's bounds), kept for [croppedBitmap], and [listener] is told.
 */
@SuppressLint("ViewConstructor")
class CropPreviewView(
    context: Context,
    private val bitmap: Bitmap,
    private val listener: OnCropListener
) : View(context) {

    interface OnCropListener {
        fun onCropped()
    }

    private val path = Path()
    private val toBitmap = Matrix()
    private val toView = Matrix()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.WHITE
        pathEffect = DashPathEffect(floatArrayOf(12f, 8f), 0f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // CENTER keeps the aspect ratio: a 1000×500 bitmap in a 500×500 view scales by 0.5 to
        // 500×250, sitting 125 px from the top.
        toView.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, w.toFloat(), h.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
        // The inverse maps touch points back to bitmap pixels. Until the first size change, both
        // matrices are identity.
        toView.invert(toBitmap)
    }

    override fun onDraw(canvas: Canvas) {
        if (!bitmap.isRecycled) canvas.drawBitmap(bitmap, toView, null)
        canvas.drawPath(path, linePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Each new touch starts a fresh outline and drops the previous trace.
            MotionEvent.ACTION_DOWN -> { path.reset(); path.moveTo(event.x, event.y) }
            MotionEvent.ACTION_MOVE -> path.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                // Closing joins the last point to the first, so an open scribble still encloses an
                // area.
                path.close()
                cropped = cut()
                invalidate()
                // A failed cut still stores null, so croppedBitmap then returns null. The listener
                // is told only when a bitmap was produced.
                if (cropped != null) listener.onCropped()
                return true
            }
        }
        invalidate()
        return true
    }

    private fun cut(): Bitmap? {
        val outline = Path(path).apply { transform(toBitmap) }
        val bounds = RectF().also { outline.computeBounds(it, true) }
        // Clamping the bounds to the bitmap drops any part traced over the letterbox margins.
        bounds.intersect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        val w = bounds.width().toInt()
        val h = bounds.height().toInt()
        // An area one pixel or less wide or high yields null, for example a tap with no movement.
        if (w <= 1 || h <= 1) return null
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Shifting by the bounds' top-left corner puts the outline's corner at the result's
        // origin.
        canvas.translate(-bounds.left, -bounds.top)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawPath(outline, paint)
        // SRC_IN keeps bitmap pixels only where the filled outline was drawn and leaves the rest
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    companion object {
        private var cropped: Bitmap? = null

        /** The last free-hand cut (a new bitmap, transparent outside the outline). */
        fun croppedBitmap(): Bitmap? = cropped
    }
}
