/*
 * Pins the exact message text of the init and load ad exceptions, for a cause that has a message,
 * one without a message, and no cause at all.
 */
package ads.error

import org.junit.Assert.assertEquals
import org.junit.Test

class AdExceptionTest {
    @Test
    fun messagesNameTheNetworkCodeAndCause() {
        assertEquals(
            "Tried init net but could not be done, was receipt {code: 3, cause: boom} with error.",
            AdInitException("net", 3, Exception("boom")).message
        )
        // A cause with no message appears in the text through its string form, as the template
        // shows.
        val causeWithoutMessage = IllegalStateException()
        assertEquals(
            "Tried init net but could not be done, was receipt {code: 4, cause: $causeWithoutMessage} with error.",
            AdInitException("net", 4, causeWithoutMessage).message
        )
        // With a null cause the braces hold only the code.
        assertEquals(
            "Tried load banner ad from net but could not be done, was receipt {code: 2} with error.",
            AdLoadException("net", "banner", 2, null).message
        )
    }
}
