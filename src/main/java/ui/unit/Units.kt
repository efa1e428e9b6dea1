package ui.unit

/** A [Dp] of this many density-independent pixels. */
val Float.dp: Dp get() = Dp(this)

/** The Float whose bits are the upper 32 bits of [value]. */
fun unpackFloat1(value: Long): Float = Float.fromBits((value shr 32).toInt())

/** The Float whose bits are the lower 32 bits of [value]. */
fun unpackFloat2(value: Long): Float = Float.fromBits((value and 0xFFFFFFFFL).toInt())
