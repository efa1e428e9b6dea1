/*
 * A builder round trip from EMPTY must give an equal object with an equal hash, a null frame time
 * and no entries.
 */
package app.request

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ParametersTest {
    @Test
    fun aCopyEqualsItsSourceAndAbsentKeysReadNull() {
        val copy = Parameters.EMPTY.newBuilder().build()
        assertEquals(Parameters.EMPTY, copy)
        assertEquals(Parameters.EMPTY.hashCode(), copy.hashCode())
        assertNull(copy.videoFrameMicros)
        assertTrue(copy.toMap().isEmpty() && !copy.iterator().hasNext())
    }
}
