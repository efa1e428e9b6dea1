/*
 * Holds what one spotlight step shows: the view to highlight, an optional view placed beside it,
 * an optional circle shape, and how the dim layer fades in, with padding and radius. Builder is
 * the only way to make one. Its setters each return the builder, so calls chain, and build needs a
 * target while everything else falls back to defaults.
 */
package target

import android.animation.TimeInterpolator
import android.view.View
import android.view.animation.LinearInterpolator
import shape.SpotlightCircle

/** What a spotlight highlights: the target view, the view shown beside it and how it looks. */
class Spotlight private constructor(
    val target: View,
    val container: View?,
    val shape: SpotlightCircle?,
    val background: SpotlightAnimations.Type,
    val padding: SpotlightPadding,
    val radius: Float,
) {
    /**
     * Defaults are no container or shape, zero padding and radius, and a linear fade from alpha 0
     * over 300 ms.
     */
    class Builder {
        private var target: View? = null
        private var container: View? = null
        private var shape: SpotlightCircle? = null
        private var background = SpotlightAnimations.Type.fadeIn(SpotlightAnimations.Linear)
        private var padding = SpotlightPadding()
        private var radius = 0f

        fun target(view: View) = apply { target = view }
        fun container(view: View) = apply { container = view }
        fun shape(circle: SpotlightCircle) = apply { shape = circle }
        fun background(type: SpotlightAnimations.Type) = apply { background = type }
        fun padding(value: SpotlightPadding) = apply { padding = value }
        fun radius(value: Float) = apply { radius = value }
        /**
         * Without a target, requireNotNull throws IllegalArgumentException with the message
         * "target".
         */
        fun build() = Spotlight(requireNotNull(target) { "target" }, container, shape, background, padding, radius)
    }
}

/** Room kept around the target inside the hole, in pixels. */
data class SpotlightPadding(val left: Int = 0, val top: Int = 0, val right: Int = 0, val bottom: Int = 0)

/** How the dimmed background appears. */
object SpotlightAnimations {
    val Linear: TimeInterpolator = LinearInterpolator()

    /**
     * The private constructor leaves fadeIn as the only way to make a Type.
     */
    class Type private constructor(val fromAlpha: Float, val interpolator: TimeInterpolator, val durationMs: Long) {
        companion object {
            fun fadeIn(interpolator: TimeInterpolator) = Type(0f, interpolator, 300L)
        }
    }
}
