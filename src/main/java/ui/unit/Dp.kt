package ui.unit

/**
 * Dp is an abstract unit which is used to specify sizes and positions consistently across
 * varying screen pixel densities. When specifying a Dp you are specifying an abstract value
 * which has a consistent physical size across screens of different densities.
 */
@Immutable
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {

    /**
     * Float.compareTo ranks NaN above everything, so Unspecified sorts after Infinity. It also
     * ranks -0f below 0f.
     */
    override operator fun compareTo(other: Dp) = value.compareTo(other.value)

    /**
     * NaN prints as "Dp.Unspecified". Any other value prints with a suffix, so Dp(4f) gives
     * "4.0.dp".
     */
    override fun toString(): String = if (value.isNaN()) "Dp.Unspecified" else "$value.dp"

    companion object {
        /**
         * Represents an unspecified [Dp]. Use this property as a marker to determine
         * if a [Dp] is unspecified.
         */
        val Unspecified = Dp(Float.NaN)

        /**
         * A value of [Dp] that contains no distance.
         */
        val Zero = Dp(0f)

        /**
         * A value of [Dp] that contains infinite distance.
         */
        val Infinity = Dp(Float.POSITIVE_INFINITY)
    }

}
