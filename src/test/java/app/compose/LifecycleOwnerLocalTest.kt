/*
 * Reading the local outside any composition must throw IllegalStateException with the
 * missing-local message.
 */
package app.compose

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LifecycleOwnerLocalTest {
    @Test
    fun withoutComposeTheLocalFailsWhenRead() {
        val e = assertThrows(IllegalStateException::class.java) { LifecycleOwnerLocal.lifecycleOwner.current }
        assertEquals("CompositionLocal LocalLifecycleOwner not present", e.message)
    }
}
