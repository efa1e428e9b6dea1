/*
 * Tests the app gallery screen against real files written under filesDir, in the folder named by
 * app_name_for_folder. Each test writes files, opens the activity directly with an optional focus
 * path extra, and polls until the adapter count matches. It then forces a layout so view holders
 * exist before tiles are clicked or long-clicked. Action-sheet tests find the ItemActionDialog
 * among the attached fragments and click its rows. Deletes are checked both in the adapter count
 * and on disk.
 */
package com.pribevan.photoeditor.photography.presentation.appgallery

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import dialog.ItemActionDialog
import java.io.File
import java.time.Duration
import media.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppGalleryActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val folder = File(app.filesDir, app.getString(R.string.app_name_for_folder))

    /** Saved images as the result screens leave them in the app gallery folder. */
    private fun save(vararg names: String) = names.map { name ->
        File(folder.apply { mkdirs() }, name).apply { writeBytes(ByteArray(16) { it.toByte() }) }
    }

    private fun open(focusPath: String? = null): AppGalleryActivity {
        val intent = Intent(app, AppGalleryActivity::class.java).putExtra("KEY_FOCUS_PATH", focusPath)
        return Robolectric.buildActivity(AppGalleryActivity::class.java, intent).setup().get()
    }

    /**
     * Polls every 10 ms, idling the main looper each round so results posted from background work
     * land. check throws IllegalStateException with the "timed out waiting for" message after 5
     * seconds of wall time.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Reads 0 while no adapter is attached, so waitFor can poll before the list is set.
     */
    private fun AppGalleryActivity.count() = binding.recycler.adapter?.itemCount ?: 0

    /**
     * An exact 1080x1920 measure and layout makes the RecyclerView bind on-screen children.
     * findViewHolderForAdapterPosition returns null for positions not laid out, and !! turns that
     * into a failure. Each call lays out again, so it sees changes after deletes.
     */
    private fun AppGalleryActivity.tile(position: Int): View {
        val recycler: RecyclerView = binding.recycler
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun opensFromTheHomeDrawer() {
        val server = AppWalk.startContent()
        CoreSharedPreferences.updateFirstSessionShowMain()
        val main = AppWalk.start(Intent(app, MainActivity::class.java))
        AppWalk.settle(2_000)
        AppWalk.views(main.window.decorView)
            .first { it is TextView && it.text == app.getString(R.string.feature_app_gallery) }
            .performClick()
        assertTrue(AppWalk.next(main) is AppGalleryActivity)
        server.stop()
    }

    @Test
    fun listsTheSavedFilesAndAnimatesTheFocusedOne() {
        val files = save("a.png", "b.png", "c.png")
        val activity = open(focusPath = files[2].path)
        waitFor("the list") { activity.count() == 3 }
        // With files present, the switcher shows the list rather than the empty layout.
        assertEquals(activity.binding.recycler, activity.binding.switcher.currentView)
        // Laying out the focused third tile and then running 600 ms of looper time lets its
        // animation start and log the analytics event.
        activity.tile(2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(Analytics.events.any { it.name == "app_gallery_screen_animated_saved_item" })
    }

    @Test
    fun deleteFromTheActionSheetRemovesTheFile() {
        val files = save("a.png", "b.png")
        val activity = open()
        waitFor("the list") { activity.count() == 2 }
        val tapped = activity.tile(0)
        tapped.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one action sheet must be attached after the first tap.
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ItemActionDialog>().single()
        sheet.binding!!.txtDelete.performClick()
        waitFor("the delete") { activity.count() == 1 }
        // One of the two files is gone; which one is not asserted.
        assertEquals(1, files.count { it.exists() })

        activity.tile(0).performLongClick()
        // A long click enters selection, and that tile's selected marker must be VISIBLE.
        assertEquals(View.VISIBLE, activity.tile(0).findViewById<View>(R.id.img_selected).visibility)
    }

    @Test
    fun shareAndDownloadFromTheActionSheet() {
        save("a.png")
        val activity = open()
        waitFor("the list") { activity.count() == 1 }
        // Opens a fresh sheet on each call; last() takes the most recently added one when more
        // than one sheet is attached.
        fun pick(option: (ItemActionDialog) -> View) {
            activity.tile(0).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            option(activity.supportFragmentManager.fragments.filterIsInstance<ItemActionDialog>().last()).performClick()
        }

        pick { it.binding!!.txtShare }
        // Share is started as a chooser wrapping the real intent in EXTRA_INTENT; its stream URI
        // must use the app's file provider authority.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val shared = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.pribevan.photoeditor.photography.provider", shared.authority)

        pick { it.binding!!.txtDownload }
        // Download finishes off the main thread, so the test waits. peek leaves the intent queued
        // for the nextStartedActivity call below.
        waitFor("the saved image's viewer") { shadowOf(activity).peekNextStartedActivity() != null }
        val view = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The viewed URI has the MediaStore authority "media", so the image was written to shared
        // media rather than opened from the app folder.
        assertEquals("media", view.data!!.authority)
        assertEquals(app.getString(R.string.face_swap_module_saved_successfully), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backLeavesTheSelectionThenMultiSelectDeletesAllAndShowsTheEmptyState() {
        val files = save("a.png", "b.png", "c.png")
        val activity = open()
        waitFor("the list") { activity.count() == 3 }

        activity.tile(0).performLongClick()
        assertEquals(View.VISIBLE, activity.binding.imgDelete.visibility)
        // The first back press only clears the selection: the activity does not finish and the
        // delete icon turns INVISIBLE.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.INVISIBLE, activity.binding.imgDelete.visibility)

        (0..2).forEach { activity.tile(it).performLongClick() }
        activity.binding.imgDelete.performClick()
        waitFor("the deletes") { activity.count() == 0 }
        assertTrue(files.none { it.exists() })
        // With no files left, the switcher flips to the no-content layout.
        assertEquals(activity.binding.layoutNoContent, activity.binding.switcher.currentView)
    }
}
