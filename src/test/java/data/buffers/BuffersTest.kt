/*
 * Checks two buffer helpers: a rewinder built over a wrapped array gives back the first byte after
 * two reads have moved the position, and BytesResource rejects a null argument.
 */
package data.buffers

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteBuffer

class BuffersTest {
    @Test
    fun rewinderReadsTheBufferAgainFromTheStart() {
        val buffer = ByteBuffer.wrap(byteArrayOf(7, 8, 9))
        val rewinder = ByteBufferRewinder.Factory().build(buffer)
        buffer.get()
        buffer.get()
        assertEquals(7.toByte(), rewinder.rewindAndGet().get())
    }

    @Test
    fun bytesResourceRefusesNull() {
        assertThrows(NullPointerException::class.java) { BytesResource(null) }
    }
}
