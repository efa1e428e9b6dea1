/*
 * Checks that the view size resolver suspends until its view is laid out and then returns the
 * view's size minus its padding, and that a wrap-content view falls back to the display size.
 */
package app.size

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams
import coil.size.PixelSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class ViewSizeResolverTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun resolvesTheViewOnceItIsLaidOut() {
        val view = View(activity).apply { setPadding(10, 0, 10, 0) }
        // The Unconfined dispatcher runs the coroutine on this thread until it suspends waiting
        // for layout.
        val size = CoroutineScope(Dispatchers.Unconfined).async { ViewSizeResolver.createViewSizeResolver(view).size() }
        // Not completed yet: the view has not been laid out.
        assertFalse(size.isCompleted)
        activity.setContentView(view, LayoutParams(LayoutParams.MATCH_PARENT, 200))
        shadowOf(Looper.getMainLooper()).idle()
        // The left and right padding of 10 each come off the width. For example, 480 px wide
        // becomes 460, while the height stays 200.
        assertEquals(PixelSize(view.width - 20, 200), size.getCompleted())
    }

    @Test
    fun wrapContentGivesTheDisplaySize() {
        val view = View(activity).apply { layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT) }
        // Neither size waits on layout, so runBlocking returns at once.
        val display = runBlocking { DisplaySizeResolver(activity).size() }
        assertEquals(display, runBlocking { ViewSizeResolver.createViewSizeResolver(view).size() })
    }
}
