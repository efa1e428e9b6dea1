package ui.unit

/**
 * An offset whose x and y Float values are packed together into one Long.
 */
@Immutable
@JvmInline
value class DpOffset(internal val packedValue: Long) {
    /**
     * The horizontal aspect of the Dp offset.
     */
    val x: Dp get() = unpackFloat1(packedValue).dp

    /**
     * The vertical aspect of the Dp offset.
     */
    val y: Dp get() = unpackFloat2(packedValue).dp

    /**
     * Zero is 0L because +0f has all bits clear in both halves.
     */
    companion object {
        /**
         * A Dp offset with zero x and y components.
         */
        val Zero = DpOffset(0L)

        /**
         * A Dp offset with unspecified x and y components.
         */
        // Both 32-bit halves hold the bits of Float.NaN.
        val Unspecified = DpOffset(9205357640488583168L)
    }

    /**
     * This compares the whole packed Long. An offset with only one NaN component still prints as a
     * pair, such as "(Dp.Unspecified, 1.0.dp)".
     */
    override fun toString(): String = if (this != Unspecified) {
        "($x, $y)"
    } else {
        "DpOffset.Unspecified"
    }
}
