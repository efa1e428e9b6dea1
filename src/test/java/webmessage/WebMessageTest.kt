/*
 * Runs under Robolectric and pins two behaviours: MessageValidator must report the
 * visual-state-callback WebView feature as supported, and calling getString on a MessageData built
 * from a byte array must throw IllegalStateException with exactly the asserted message.
 */
package webmessage

import androidx.webkit.WebViewFeature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebMessageTest {
    @Test
    fun validatorAsksTheWebViewFeatures() {
        assertTrue(MessageValidator.isFeatureSupported(WebViewFeature.VISUAL_STATE_CALLBACK))
    }

    @Test
    fun readingTheWrongPayloadTypeFails() {
        val data = MessageData(byteArrayOf(1), null)
        val e = assertThrows(IllegalStateException::class.java) { data.getString() }
        assertEquals("Wrong data accessor type detected. ArrayBuffer expected, but got String", e.message)
    }
}
