/*
 * A builder collects a Spotlight, a dim colour and a dismiss callback, and show adds a full-window
 * Overlay to the decor view. At each layout the Overlay computes the hole from the target's window
 * position. It paints the dim colour, clears the rounded hole, draws an optional ring and places
 * the spotlight's container above the hole. A click anywhere removes the overlay and runs
 * onDismiss.
 */
package spotlight

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import target.Spotlight

/**
 * Dims the activity's window except a rounded hole around the spotlight's target, shows the
 * spotlight's container above the target, and goes away on a tap (then onDismiss runs).
 */
class SpotlightHelper private constructor(private val activity: Activity) {
    private var spotlight: Spotlight? = null
    private var onDismiss: () -> Unit = {}
    /**
     * The default is black at alpha 128 of 255, about half opacity.
     */
    private var color = Color.argb(128, 0, 0, 0)

    fun spotlight(block: () -> Spotlight) = apply { spotlight = block() }

    fun onDismiss(block: () -> Unit) = apply { onDismiss = block }

    fun backgroundColor(color: Int) = apply { this.color = color }

    /** Waits for the target to be laid out, then adds the overlay over the whole window. */
    fun show() {
        val light = spotlight ?: return
        val decor = activity.window.decorView as ViewGroup
        // Posting to the target runs after it has been laid out, so its size and position are
        // known. The activity check skips a post that arrives after finish.
        light.target.post {
            if (activity.isFinishing || activity.isDestroyed) return@post
            val overlay = Overlay(activity, light, color)
            overlay.setOnClickListener {
                decor.removeView(overlay)
                onDismiss()
            }
            decor.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // The overlay fades from the background's start alpha to fully opaque, using its
            // interpolator and duration.
            overlay.alpha = light.background.fromAlpha
            overlay.animate().alpha(1f).setInterpolator(light.background.interpolator)
                .setDuration(light.background.durationMs).start()
        }
    }

    @SuppressLint("ViewConstructor")
    private class Overlay(context: Context, private val light: Spotlight, private val dim: Int) : FrameLayout(context) {
        private val hole = RectF()
        private val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
        private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = light.shape?.strokeWidth ?: 0f
        }

        init {
            setWillNotDraw(false)
            // A software layer gives CLEAR its own buffer, so the hole shows the window beneath
            // instead of black.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // Being clickable makes the overlay consume every touch instead of passing it to views
            // below.
            isClickable = true
            light.container?.let { container ->
                addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            }
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            val target = IntArray(2).also { light.target.getLocationInWindow(it) }
            val self = IntArray(2).also { getLocationInWindow(it) }
            val padding = light.padding
            // Both positions are window coordinates, so subtracting the overlay's own gives the
            // hole in overlay coordinates. With the target at (100,400), size 200×80, the overlay
            // at (0,0) and padding 8, the hole runs from (92,392) to (308,488).
            hole.set(
                (target[0] - self[0] - padding.left).toFloat(),
                (target[1] - self[1] - padding.top).toFloat(),
                (target[0] - self[0] + light.target.width + padding.right).toFloat(),
                (target[1] - self[1] + light.target.height + padding.bottom).toFloat()
            )
            // The container sits just above the hole.
            (light.container?.layoutParams as? LayoutParams)?.bottomMargin = (height - hole.top).toInt().coerceAtLeast(0)
            // With height 2000 and hole top 392, the margin is 1608, which puts the container's
            // bottom at the hole's top. It is set before super positions the children, so this
            // pass uses it.
            super.onLayout(changed, left, top, right, bottom)
        }

        override fun dispatchDraw(canvas: Canvas) {
            canvas.drawColor(dim)
            // Drawn with CLEAR, the rounded rect erases the dim and leaves the target visible.
            canvas.drawRoundRect(hole, light.radius, light.radius, clear)
            // The ring is the hole grown by offsetX and offsetY on each side, with the same corner
            // radius.
            light.shape?.let { shape ->
                val outer = RectF(hole.left - shape.offsetX, hole.top - shape.offsetY, hole.right + shape.offsetX, hole.bottom + shape.offsetY)
                canvas.drawRoundRect(outer, light.radius, light.radius, ring)
            }
            // Children draw after the dim, so the container stays undimmed.
            super.dispatchDraw(canvas)
        }
    }

    companion object {
        fun start(activity: Activity) = SpotlightHelper(activity)
    }
}
