/*
 * Holds argument checks and bit helpers for the random code. bitPosition gives -1 for 0.
 */
package app.random

object RandomChecks {
    /**
     * until is exclusive: from 3 until 3 fails with IllegalArgumentException, while from 3 until 4
     * allows only 3.
     */
    fun checkRange(from: Long, until: Long) {
        require(until > from) { "Random range is empty: [$from, $until)." }
    }

    /** The index of the highest set bit, e.g. 10 for 1024. */
    fun bitPosition(value: Int): Int = 31 - Integer.numberOfLeadingZeros(value)
}
