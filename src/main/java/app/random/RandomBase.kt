/*
 * Implements every RandomSource draw by delegating to the subclass's java.util.Random, with one
 * generator call per value.
 */
package app.random

import java.util.Random

/**
 * A [RandomSource] that draws every value from the [random] generator its subclass hands out.
 */
abstract class RandomBase : RandomSource() {
    abstract val random: Random

    /**
     * java.util.Random throws IllegalArgumentException when bound is zero or negative.
     */
    override fun nextIntBelow(bound: Int): Int = random.nextInt(bound)

    override fun nextInt(): Int = random.nextInt()

    /** The upper [bitCount] bits of one drawn word; 0 bits give 0. */
    override fun nextBits(bitCount: Int): Int = random.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextLongRaw(): Long = random.nextLong()
}
