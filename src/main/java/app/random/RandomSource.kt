package app.random

import platform.PlatformSupport
import java.io.Serializable

abstract class RandomSource {
    class DefaultRandomSource : RandomSource(), Serializable {
        override fun nextIntBelow(bound: Int): Int {
            return platformImpl.nextIntBelow(bound)
        }

        override fun nextInt(): Int {
            return platformImpl.nextInt()
        }

        override fun nextBits(bitCount: Int): Int {
            return platformImpl.nextBits(bitCount)
        }

        override fun nextLongRaw(): Long {
            return platformImpl.nextLongRaw()
        }

        override fun nextLongBelow(bound: Long): Long {
            return platformImpl.nextLongBelow(bound)
        }

        override fun nextLongInRange(from: Long, until: Long): Long {
            return platformImpl.nextLongInRange(from, until)
        }

        /**
         * Serialization writes SerializedForm instead; its readResolve returns defaultInstance, so
         * deserializing yields the shared instance.
         */
        @Suppress("UNUSED")
        private fun writeReplace(): Any {
            return SerializedForm.instance
        }

        class SerializedForm : Serializable {
            @Suppress("UNUSED")
            private fun readResolve(): Any {
                return defaultInstance
            }

            companion object {
                val instance = SerializedForm()
            }
        }
    }

    companion object {
        /** The default implementation of Random source.  */
        val defaultInstance: RandomSource = DefaultRandomSource()

        /** The platform source that the default instance delegates to. */
        val platformImpl: RandomSource = PlatformSupport.instance.defaultRandom()
    }

    /**
     * Returns a non-negative random number less than the given [bound].
     *
     * @return a non-negative random number less than `bound` and greater than or equal to 0.
     */
    open fun nextLongBelow(bound: Long): Long {
        return nextLongInRange(0, bound)
    }

    /**
     * Returns a random number between [from] (inclusive)
     * and [until] (exclusive).
     *
     * For a positive interval size the specific algorithm is used.
     * If the interval size overflows, [nextLongRaw] is called repeatedly
     * until a number falling into this range is returned.
     *
     * @return the next random number in the given range.
     */
    open fun nextLongInRange(from: Long, until: Long): Long {
        RandomChecks.checkRange(from, until)

        val diff = until - from

        // diff is positive unless until - from overflows, e.g. from = Long.MIN_VALUE, until = 1
        // wraps negative.
        if (diff > 0) {
            var r: Long
            // x and -x keeps only the lowest set bit, so this holds only for powers of 2.
            if (diff and -diff == diff) {
                // The interval size is a power of 2; if its bit lies in the
                // lower word:
                val diffLo = diff.toInt()
                r = if (diffLo != 0) {
                    nextBits(RandomChecks.bitPosition(diffLo)).toLong() and 0xFFFFFFFFL
                } else {
                    // otherwise its bit lies in the higher word:
                    val diffHi = diff.ushr(32).toInt()
                    // diffHi == 1 means diff is 2^32, covered exactly by one unsigned 32-bit word.
                    if (diffHi != 1) (nextBits(RandomChecks.bitPosition(diffHi)).toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                    else nextInt().toLong() and 0xFFFFFFFFL
                }
            } else {
                // Draw again while the value falls into the incomplete last block of size `diff`, to avoid bias
                var bits: Long
                do {
                    // Dropping the sign bit gives a value in 0..Long.MAX_VALUE.
                    bits = nextLongRaw() ushr 1
                    // bits - r starts the block holding bits; if start + diff - 1 passes
                    // Long.MAX_VALUE the sum wraps negative and the draw is rejected.
                    r = bits % diff
                } while (bits - r + (diff - 1) < 0)
            }
            return from + r
        } else {
            // Reached only when the range size exceeds Long.MAX_VALUE, so at least half of all
            // Long values are accepted.
            while (true) {
                val r = nextLongRaw()
                if (from <= r && r < until) return r
            }
        }
    }

    abstract fun nextIntBelow(bound: Int): Int

    abstract fun nextInt(): Int

    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns the next random 64-bit word.
     *
     * @return a random number of type `Long`.
     */
    abstract fun nextLongRaw(): Long
}
