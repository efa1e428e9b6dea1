/*
 * Mutable 2D float vector used for touch points and offsets. The instance methods add, set and
 * copyFrom change the receiver and return it for chaining. The companion's subtract, normalize and
 * angleBetween build new vectors or values and leave their inputs unchanged.
 */
package lib.module.cameratemplates.utils

import kotlin.math.atan2

class Vector2 {
    var x: Float = 0f
    var y: Float = 0f

    constructor()

    constructor(v: Vector2) {
        x = v.x
        y = v.y
    }

    fun add(value: Vector2): Vector2 = this.apply {
        this.x += value.x
        this.y += value.y
    }

    constructor(
        x: Float,
        y: Float
    ) {
        this.x = x
        this.y = y
    }

    companion object {
        fun normalize(v: Vector2): Vector2 {
            val len = v.length()
            // A zero-length vector normalizes to (0, 0) rather than dividing by zero.
            return if (len == 0f) Vector2() else Vector2(
                v.x / len,
                v.y / len
            )
        }

        /**
         * Returns b's angle minus a's angle in radians, without wrapping, so the result lies
         * between -2π and 2π; a=(1,0) and b=(0,1) give π/2.
         */
        fun angleBetween(a: Vector2, b: Vector2): Float {
            val n1 = normalize(a)
            val n2 = normalize(b)
            return (atan2(
                n2.y.toDouble(),
                n2.x.toDouble()
            ) - atan2(
                n1.y.toDouble(),
                n1.x.toDouble()
            )).toFloat()
        }

        /**
         * The result is lhs minus rhs; for example, (5,3) minus (2,1) gives (3,2).
         */
        fun subtract(
            lhs: Vector2,
            rhs: Vector2
        ): Vector2 {
            return Vector2(
                lhs.x - rhs.x,
                lhs.y - rhs.y
            )
        }
    }

    fun length(): Float {
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    fun set(x: Float, y: Float): Vector2 {
        this.x = x
        this.y = y
        return this
    }

    fun copyFrom(other: Vector2): Vector2 {
        x = other.x
        y = other.y
        return this
    }

    override fun toString(): String {
        return String.format(
            "(%.4f, %.4f)",
            x,
            y
        )
    }
}
