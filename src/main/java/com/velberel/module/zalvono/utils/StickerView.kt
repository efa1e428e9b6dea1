package com.velberel.module.zalvono.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import kotlin.math.hypot
import kotlin.math.min

/**
 * The cut-out as a sticker over the canvas: one finger drags it, two fingers scale it. In edit mode
 * it shows a frame and three handles: delete (top left), duplicate (top right), bring to front
 * (bottom left). Touches outside the sticker pass to the views below.
 */
class StickerView(context: Context) : View(context) {

    interface OperationListener {
        fun onStickerSelected(stickerView: StickerView)
        fun onStickerMovedToTop(stickerView: StickerView)
        fun onStickerDuplicate(stickerView: StickerView)
        fun onStickerDeleted(stickerView: StickerView)
    }

    var operationListener: OperationListener? = null
    var isInEdit = false
        set(value) { field = value; invalidate() }

    private var sticker: Bitmap? = null
    private var circle = false
    private val matrix = Matrix()
    private var placed = false
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 3f; color = Color.WHITE }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val handleRadius = 14f * resources.displayMetrics.density
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f

    /** Shows [bitmap] (a copy, so the sender may free its own); [circle] clips it to a circle. */
    fun setSticker(bitmap: Bitmap?, circle: Boolean) {
        val copy = bitmap?.copy(Bitmap.Config.ARGB_8888, true) ?: return
        this.circle = circle
        sticker = if (circle) clipToCircle(copy) else copy
        placed = false
        invalidate()
    }

    private fun clipToCircle(source: Bitmap): Bitmap {
        val size = min(source.width, source.height)
        val px = IntArray(size * size)
        source.getPixels(px, 0, size, (source.width - size) / 2, (source.height - size) / 2, size, size)
        val r = size / 2f
        for (y in 0 until size) for (x in 0 until size) {
            if (hypot(x + 0.5f - r, y + 0.5f - r) > r) px[y * size + x] = Color.TRANSPARENT
        }
        return Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888)
    }

    /** The sticker's box in view coordinates. */
    fun stickerBounds(): RectF {
        val bitmap = sticker ?: return RectF()
        return RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()).also { matrix.mapRect(it) }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val bitmap = sticker ?: return
        if (placed || w == 0 || h == 0) return
        val scale = min(w * 0.8f / bitmap.width, h * 0.8f / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate((w - bitmap.width * scale) / 2f, (h - bitmap.height * scale) / 2f)
        placed = true
    }

    override fun onDraw(canvas: Canvas) {
        val bitmap = sticker ?: return
        canvas.drawBitmap(bitmap, matrix, null)
        if (!isInEdit) return
        val bounds = stickerBounds()
        canvas.drawRect(bounds, framePaint)
        handlePaint.color = Color.RED
        canvas.drawCircle(bounds.left, bounds.top, handleRadius, handlePaint)
        handlePaint.color = Color.GREEN
        canvas.drawCircle(bounds.right, bounds.top, handleRadius, handlePaint)
        handlePaint.color = Color.BLUE
        canvas.drawCircle(bounds.left, bounds.bottom, handleRadius, handlePaint)
    }

    private fun near(x: Float, y: Float, hx: Float, hy: Float) = hypot(x - hx, y - hy) <= handleRadius * 1.5f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bounds = stickerBounds()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                if (isInEdit && near(x, y, bounds.left, bounds.top)) { operationListener?.onStickerDeleted(this); return true }
                if (isInEdit && near(x, y, bounds.right, bounds.top)) { operationListener?.onStickerDuplicate(this); return true }
                if (isInEdit && near(x, y, bounds.left, bounds.bottom)) {
                    bringToFront()
                    operationListener?.onStickerMovedToTop(this)
                    return true
                }
                if (!bounds.contains(x, y)) return false
                lastX = x
                lastY = y
                operationListener?.onStickerSelected(this)
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) lastSpan = span(event)
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    val currentSpan = span(event)
                    if (lastSpan > 0f && currentSpan > 0f) matrix.postScale(currentSpan / lastSpan, currentSpan / lastSpan, bounds.centerX(), bounds.centerY())
                    lastSpan = currentSpan
                } else {
                    matrix.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                }
                invalidate()
            }
        }
        return true
    }

    private fun span(event: MotionEvent) = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
}
