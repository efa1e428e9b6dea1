/*
 * Checks that PerThreadRandom's bounded draws cover their whole range, that an empty range is
 * rejected with a fixed message, and that the default source comes back from Java serialization as
 * the very same instance.
 */
package app.random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class RandomSourceTest {
    @Test
    fun longRangeDrawsReachTheWholeRange() {
        val source = PerThreadRandom()
        // 20,000 draws below 1024 should hit every value: the chance of any value missing is about
        // 1024 × e^-19.5, roughly 3 in a million.
        assertEquals(1024, List(20_000) { source.nextLongBelow(1024) }.toSet().size)
        val wide = List(200) { source.nextLongBelow(1L shl 40) }
        // 200 draws below 2^40 must stay in range and reach the upper half at least once, showing
        // that draws use more than 32 bits; missing it has chance 2^-200.
        assertTrue(wide.all { it in 0 until (1L shl 40) } && wide.any { it >= 1L shl 39 })
        // The upper bound is exclusive, so (-3, 4) yields exactly -3 through 3.
        assertEquals((-3L..3L).toSet(), List(2_000) { source.nextLongInRange(-3, 4) }.toSet())
    }

    @Test
    fun emptyRangeIsRejected() {
        val e = assertThrows(IllegalArgumentException::class.java) { PerThreadRandom().nextLongInRange(5, 5) }
        // An empty half-open range, here [5, 5), fails with its bounds in the message.
        assertEquals("Random range is empty: [5, 5).", e.message)
    }

    @Test
    fun defaultSourceDeserializesAsTheSharedInstance() {
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(RandomSource.defaultInstance) }
        val read = ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).readObject()
        // The read object is the same instance, not an equal copy.
        assertSame(RandomSource.defaultInstance, read)
        assertTrue((read as RandomSource).nextLongInRange(10, 20) in 10 until 20)
    }
}
