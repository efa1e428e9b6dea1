/*
 * WeightedPercentile(10) holds at most a total weight of 10, trims the oldest weight first, and
 * returns the value at a given fraction of the weight sorted by value.
 */
package app.stats

import org.junit.Assert.assertEquals
import org.junit.Test

class WeightedPercentileTest {
    @Test
    fun givesTheWeightedPercentileOfWhatWasAdded() {
        val p = WeightedPercentile(10)
        p.add(2, 9f)
        p.add(3, 5f)
        p.add(5, 1f)
        // Sorted by value, the weights are 1:5, 5:3 and 9:2, out of 10. At 0.5, weight 5 falls
        // within value 1; at 0.8, weight 8 falls within value 5.
        assertEquals(1f, p.percentile(0.5f), 0f)
        assertEquals(5f, p.percentile(0.8f), 0f)
        assertEquals(9f, p.percentile(1f), 0f)
    }

    @Test
    fun oldestWeightIsTrimmedPastCapacity() {
        val p = WeightedPercentile(10)
        p.add(4, 1f)
        p.add(4, 2f)
        p.add(4, 3f) // 12 > 10: the oldest sample keeps weight 2
        // After trimming, the weights are 1:2, 2:4 and 3:4. A fraction of 0.2 is weight 2, which
        // is still value 1; 0.3 is weight 3, which is value 2.
        assertEquals(1f, p.percentile(0.2f), 0f)
        assertEquals(2f, p.percentile(0.3f), 0f)
        p.add(10, 7f) // all older samples leave
        assertEquals(7f, p.percentile(0f), 0f)
    }

    @Test
    fun emptyGivesNaN() {
        val p = WeightedPercentile(10)
        p.add(3, 4f)
        p.reset()
        // assertEquals compares floats with Float.compare first, so NaN matches NaN.
        assertEquals(Float.NaN, p.percentile(0.5f), 0f)
    }
}
