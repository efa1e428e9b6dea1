/*
 * Small screen helpers: page-selection callbacks, edge-to-edge windows with inset handling, and a
 * share chooser for media.
 */
package ui

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import media.MediaItem

object UiUtils {

    fun onPageChanged(pager: ViewPager2, onSelected: (Int) -> Unit) {
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Forwards only page selection, and the callback stays registered for as long as the
            // pager keeps it.
            override fun onPageSelected(position: Int) = onSelected(position)
        })
    }

    /** Draws the screen behind transparent system bars. */
    fun transparentWindow(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
    }

    fun applyInsets(view: View, block: (View, WindowInsetsCompat) -> Unit) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            block(v, insets)
            // Returned unconsumed, so child views still get the same insets.
            insets
        }
        // Asks for a dispatch now, so the block also runs for a view whose insets were already
        // applied.
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Changes only the top padding; the other three are reread and kept.
     */
    fun setPadding(view: View, top: Int) = view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)

    /** Sends the photo or video to another app. */
    fun shareMedia(fragment: Fragment, item: MediaItem) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = if (item.isVideo) "video/*" else "image/*"
            putExtra(Intent.EXTRA_STREAM, item.uri)
            // Lets the chosen app read the item's content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        // A null title gives the system chooser its default title.
        fragment.startActivity(Intent.createChooser(send, null))
    }
}
