package ui.unit

/**
 * A two-dimensional size class used for measuring in [Dp] units.
 */
@JvmInline
value class DpSize(internal val packedValue: Long) {
    /**
     * The horizontal aspect of the size, stored in the upper 32 bits.
     */
    val width: Dp get() = unpackFloat1(packedValue).dp

    /**
     * The vertical aspect of the size, stored in the lower 32 bits.
     */
    val height: Dp get() = unpackFloat2(packedValue).dp

    /**
     * There is no toString override, so a DpSize prints its raw packedValue rather than width and
     * height.
     */
    companion object {
        /**
         * A size with zero width and height.
         */
        val Zero = DpSize(0L)

        /**
         * A size with unspecified width and height; both halves hold the bits of Float.NaN.
         */
        val Unspecified = DpSize(9205357640488583168L)
    }
}
