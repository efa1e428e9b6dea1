package com.lib.module.transformationaging.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceLandmark
import helpers.ScreenSize
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Shows the photo of one detected face and ages that face: inside the face outline the skin is
 * greyed, made sallow and flatter with a fine blotchy texture, and wrinkles are drawn (forehead
 * lines, crow's feet, bags under the eyes, folds from nose to mouth). Pixels outside the outline
 * stay as they were. applyFilter does the work and may run off the main thread.
 */
class FaceFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val lock = Any()
    private var face: Face? = null
    private var source: Bitmap? = null
    private var listener: ((Boolean?) -> Unit)? = null
    private val drawPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val drawRect = RectF()

    /** The aged photo, once applyFilter has run for the current face. */
    @Volatile
    var finalImage: Bitmap? = null
        private set

    /** Told whether the face handed over lies on its photo, so the filter can be applied. */
    fun setFaceDetectionListener(listener: (Boolean?) -> Unit) {
        this.listener = listener
    }

    fun setFaceData(face: Face, bitmap: Bitmap) {
        synchronized(lock) {
            this.face = face
            source = bitmap
            sourceBitmap = bitmap
            finalImage = null
        }
        requestLayout()
        invalidate()
        listener?.invoke(Rect(face.boundingBox).intersect(0, 0, bitmap.width, bitmap.height))
    }

    fun applyFilter() {
        val (face, src) = synchronized(lock) { (face ?: return) to (source ?: return) }
        val aged = age(src, face)
        synchronized(lock) {
            if (this.source === src) finalImage = aged
        }
        postInvalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val side = max(ScreenSize.width, 1)
        setMeasuredDimension(resolveSize(side, widthMeasureSpec), resolveSize(side, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = finalImage ?: source ?: return
        if (width == 0 || height == 0) return
        val scale = min(width / bitmap.width.toFloat(), height / bitmap.height.toFloat())
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        drawRect.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        canvas.drawBitmap(bitmap, null, drawRect, drawPaint)
    }

    private fun age(src: Bitmap, face: Face): Bitmap {
        val out = src.copy(Bitmap.Config.ARGB_8888, true)
        val outline = face.getContour(FaceContour.FACE)?.points?.takeIf { it.size >= 3 }
        val box = RectF(face.boundingBox)
        if (outline != null) {
            box.set(outline.minOf { it.x }, outline.minOf { it.y }, outline.maxOf { it.x }, outline.maxOf { it.y })
        }
        val rx = box.width() / 2
        val ry = box.height() / 2
        if (rx < 2 || ry < 2) return out
        greyFace(out, box)

        val clip = Path()
        if (outline != null) {
            clip.moveTo(outline[0].x, outline[0].y)
            for (p in outline.drop(1)) clip.lineTo(p.x, p.y)
            clip.close()
        } else {
            clip.addOval(box, Path.Direction.CW)
        }
        val canvas = Canvas(out)
        canvas.save()
        canvas.clipPath(clip)
        drawWrinkles(canvas, face, box)
        canvas.restore()
        return out
    }

    /** Greys, yellows and flattens the skin inside the face's ellipse, feathered at its edge. */
    private fun greyFace(out: Bitmap, box: RectF) {
        val cx = box.centerX()
        val cy = box.centerY()
        val rx = box.width() / 2
        val ry = box.height() / 2
        val left = max(0, floor(box.left).toInt())
        val top = max(0, floor(box.top).toInt())
        val right = min(out.width, ceil(box.right).toInt())
        val bottom = min(out.height, ceil(box.bottom).toInt())
        val pw = right - left
        val ph = bottom - top
        if (pw <= 0 || ph <= 0) return
        val px = IntArray(pw * ph)
        out.getPixels(px, 0, pw, left, top, pw, ph)
        for (y in 0 until ph) for (x in 0 until pw) {
            val dx = (left + x + 0.5f - cx) / rx
            val dy = (top + y + 0.5f - cy) / ry
            val d = dx * dx + dy * dy
            if (d >= 1f) continue
            val weight = if (d < 0.7f) 1f else (1f - d) / 0.3f
            val i = y * pw + x
            val c = px[i]
            val r = Color.red(c).toFloat()
            val g = Color.green(c).toFloat()
            val b = Color.blue(c).toFloat()
            val lum = 0.299f * r + 0.587f * g + 0.114f * b
            // Blotchy texture: a fixed pattern per pixel block, so the same photo ages the same way.
            val blotch = (((left + x) / 3 * 73856093) xor ((top + y) / 3 * 19349663)).and(0xff) / 255f - 0.5f
            fun aged(channel: Float, tint: Float): Int {
                val grey = channel + (lum - channel) * 0.6f
                val flat = 128f + (grey - 128f) * 0.85f
                val v = flat * 0.94f + tint + blotch * 14f
                return (channel + (v - channel) * weight).toInt().coerceIn(0, 255)
            }
            px[i] = Color.argb(Color.alpha(c), aged(r, 8f), aged(g, 4f), aged(b, -6f))
        }
        out.setPixels(px, 0, pw, left, top, pw, ph)
    }

    private fun drawWrinkles(canvas: Canvas, face: Face, box: RectF) {
        val w = box.width()
        val h = box.height()
        fun landmark(type: Int, fx: Float, fy: Float) =
            face.getLandmark(type)?.position ?: PointF(box.left + w * fx, box.top + h * fy)
        val leftEye = landmark(FaceLandmark.LEFT_EYE, 0.3f, 0.4f)
        val rightEye = landmark(FaceLandmark.RIGHT_EYE, 0.7f, 0.4f)
        val nose = landmark(FaceLandmark.NOSE_BASE, 0.5f, 0.6f)
        val mouthLeft = landmark(FaceLandmark.MOUTH_LEFT, 0.32f, 0.78f)
        val mouthRight = landmark(FaceLandmark.MOUTH_RIGHT, 0.68f, 0.78f)
        val eyeY = (leftEye.y + rightEye.y) / 2
        val cx = (leftEye.x + rightEye.x) / 2
        val eyeGap = max(rightEye.x - leftEye.x, w * 0.2f)

        val deep = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = max(1f, w * 0.018f)
            color = Color.argb(120, 70, 45, 35)
        }
        val fine = Paint(deep).apply {
            strokeWidth = max(1f, w * 0.01f)
            color = Color.argb(90, 70, 45, 35)
        }
        val path = Path()

        // Forehead: three shallow arcs between the brows and the hairline.
        val foreheadTop = box.top + (eyeY - box.top) * 0.25f
        val foreheadBottom = eyeY - (eyeY - box.top) * 0.35f
        for (k in 0..2) {
            val y = foreheadTop + (foreheadBottom - foreheadTop) * k / 2f
            val half = eyeGap * (0.75f - k * 0.08f)
            path.reset()
            path.moveTo(cx - half, y + h * 0.01f)
            path.quadTo(cx, y - h * 0.025f, cx + half, y + h * 0.01f)
            canvas.drawPath(path, deep)
        }
        // Frown lines between the brows.
        canvas.drawLine(cx - eyeGap * 0.08f, eyeY - h * 0.12f, cx - eyeGap * 0.05f, eyeY - h * 0.04f, fine)
        canvas.drawLine(cx + eyeGap * 0.08f, eyeY - h * 0.12f, cx + eyeGap * 0.05f, eyeY - h * 0.04f, fine)

        for ((eye, side) in listOf(leftEye to -1f, rightEye to 1f)) {
            // Crow's feet: rays fanning out from the outer corner.
            val cornerX = eye.x + side * eyeGap * 0.28f
            for (k in -1..1) {
                canvas.drawLine(cornerX, eye.y + k * h * 0.015f, cornerX + side * eyeGap * 0.18f, eye.y + k * h * 0.04f, fine)
            }
            // Bags: two arcs under the eye.
            for (k in 1..2) {
                val y = eye.y + h * 0.035f * k
                path.reset()
                path.moveTo(eye.x - eyeGap * 0.22f, y)
                path.quadTo(eye.x, y + h * 0.03f, eye.x + eyeGap * 0.22f, y)
                canvas.drawPath(path, fine)
            }
        }

        // Folds from the sides of the nose down past the corners of the mouth.
        for ((corner, side) in listOf(mouthLeft to -1f, mouthRight to 1f)) {
            path.reset()
            path.moveTo(nose.x + side * eyeGap * 0.25f, nose.y - h * 0.02f)
            path.quadTo(corner.x + side * eyeGap * 0.2f, (nose.y + corner.y) / 2, corner.x + side * eyeGap * 0.06f, corner.y + h * 0.06f)
            canvas.drawPath(path, deep)
        }
    }

    companion object {
        /** The photo the filter works on, as it came in (before ageing). */
        @JvmStatic
        lateinit var sourceBitmap: Bitmap
    }
}
