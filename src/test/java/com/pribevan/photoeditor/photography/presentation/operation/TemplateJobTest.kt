/*
 * Drives the template operation flow end to end under Robolectric: a photo is drawn into the
 * cache, picked through the selection screen's upload sheet, and Generate is pressed, after which
 * each test checks the navigation destination, the toast text or the written file. The helpers
 * build on each other: startOperation creates the activity, nav and current reach the
 * NavHostFragment in photo_animate_fragment_container, click taps a view of the current
 * destination and drains the main looper, and pickPhoto chains those clicks with a faked picker
 * result. Network and file work run on real threads, so idleUntil alternates draining the looper
 * with short real sleeps until a condition holds.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ViewSwitcher
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.galberio.model.GalbeRioDataModel
import app.gallery.PreviewAdapter
import app.main.IdResources
import app.media.RemoteConfig
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import com.pribevan.photoeditor.photography.presentation.appgallery.AppGalleryActivity
import content.ContentRepository
import picwish.PicWishServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration

/**
 * Native graphics mode makes Canvas drawing, PNG encoding and BitmapFactory decoding produce real
 * pixels, which the photo helper and the result size check in categoryTileToResult rely on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The poll's clock is the app's System.currentTimeMillis: instrumented, it follows the looper's clock.
@Config(instrumentedPackages = ["app.galberio"])
class TemplateJobTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun pointAtStandIn() {
        // Each test starts with the drararix_base_url key of the remote config set to the local
        // server's baseUrl, so the client's requests go to that server.
        RemoteConfig.update(mapOf("drararix_base_url" to PicWishServer.baseUrl))
        // The shared preferences must be ready before any activity reads the purchase or session
        // flags that the tests set.
        CoreSharedPreferences.tryInit(app)
    }

    /**
     * The deadline is real time, not looper time: each round drains the main looper, checks done
     * and sleeps 20 ms so background threads can post their results. With the default of 20 s,
     * seconds becomes 20_000_000_000 ns, which allows at most about a thousand rounds.
     */
    private fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        // Reached only when done never returned true before the deadline.
        throw AssertionError("timed out")
    }

    /** A portrait-like photo: a face-coloured disc on a background of the given colour. */
    private fun photo(background: Int): Uri {
        // The disc's centre (150, 200) is the bitmap's centre, and its radius of 90 keeps it 60 px
        // from the left and right edges.
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(background)
            drawCircle(150f, 200f, 90f, Paint().apply { color = Color.rgb(230, 180, 150) })
        }
        // The colour's int is part of the file name, so photos with different backgrounds never
        // overwrite each other, while the same colour reuses one file.
        val file = File(app.cacheDir, "photo_$background.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun startOperation(before: String, after: String): OperationActivity {
        // The plain Activity only serves as the context for createIntent. OperationActivity is
        // then built from that intent and taken through setup, so its nav host and first
        // destination exist before any click.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = OperationActivity.createIntent(caller, before, after, null, null)
        return Robolectric.buildActivity(OperationActivity::class.java, intent).setup().get()
    }

    /**
     * Both nav and current look the NavHostFragment up on every call, so they always reflect the
     * fragment manager's state after navigation.
     */
    private fun OperationActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.photo_animate_fragment_container) as NavHostFragment).navController

    /**
     * The primary navigation fragment is the destination the host currently shows; the !! fails
     * the test at once if there is none.
     */
    private fun OperationActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.photo_animate_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun OperationActivity.click(id: Int) {
        current().requireView().findViewById<View>(id).performClick()
        // The click runs at once, but navigation and fragment transactions are posted, so the
        // looper is drained before the caller inspects the new destination.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Preview → Start → selection; Upload → Gallery → the system picker answers with the photo. */
    private fun OperationActivity.pickPhoto(photo: Uri) {
        click(R.id.btn_start)
        assertEquals(R.id.selectionFragment, nav().currentDestination?.id)
        click(R.id.layout_upload_image)
        // The upload tap adds a sheet to the selection fragment's child fragment manager under the
        // tag media_pick; the preceding idle is what lets its view exist here.
        val sheet = current().childFragmentManager.findFragmentByTag("media_pick")!!
        sheet.requireView().findViewById<View>(R.id.txt_pick_gallery).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The gallery choice starts an activity for result, which Robolectric only records.
        // receiveResult then answers with RESULT_OK and the photo's file Uri as data, as a system
        // picker would.
        val picker = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        // The result is handled through posted work, so the looper is drained once more before
        // pickPhoto returns.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun withoutPurchaseStartOpensThePaywall() {
        val activity = startOperation("http://127.0.0.1:1/before.png", "http://127.0.0.1:1/after.png")
        activity.pickPhoto(photo(Color.BLUE))
        // No purchase flag is set in this test, so Generate shows an AlertDialog instead of
        // navigating.
        activity.click(R.id.layout_generate)
        val paywall: AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()
        // The safe call compared with true fails the assertion both when no dialog exists and when
        // it is hidden.
        assertTrue(paywall?.isShowing == true)
        assertEquals(R.id.selectionFragment, activity.nav().currentDestination?.id)
    }

    /** A template the stand-in can't fetch fails the task; a template that never arrives keeps it
     * running until the client's poll times out. Both end in a toast and a step back. */
    @Test
    fun failedTaskAndPollTimeoutGoBackWithAToast() {
        // The purchase flag lets Generate pass the paywall and go on to the loading destination.
        CoreSharedPreferences.purchaseIsActive = true
        // Binding port 0 gets a free port from the OS. Closing the socket at once leaves that port
        // with no listener, so requests to it are refused.
        val refused = ServerSocket(0).run { close(); "http://127.0.0.1:$localPort/t.png" }
        val failed = startOperation(refused, refused)
        failed.pickPhoto(photo(Color.BLUE))
        failed.click(R.id.layout_generate)
        // Right after the tap the flow is on the loading screen; the failure only arrives later
        // from background work, hence the wait for the return to selection.
        assertEquals(R.id.draraRixLoadingFragment, failed.nav().currentDestination?.id)
        idleUntil { failed.nav().currentDestination?.id == R.id.selectionFragment }
        assertEquals("The task failed", ShadowToast.getTextOfLatestToast())
        // The rebuilt selection screen shows the photo that is still chosen.
        idleUntil { failed.current().requireView().findViewById<ImageView>(R.id.img).drawable != null }

        // This socket does listen: the thread below accepts every connection and keeps it open
        // without replying, so a fetch of the after URL connects but never gets an answer.
        val silent = ServerSocket(0)
        val held = ArrayList<Socket>()
        // When close() in finally makes accept throw, runCatching ends the loop quietly.
        Thread { runCatching { while (true) held += silent.accept() } }.start()
        try {
            // Only the after URL points at the silent server; the before URL still uses the
            // refused port.
            val slow = startOperation(refused, "http://127.0.0.1:${silent.localPort}/t.png")
            slow.pickPhoto(photo(Color.GREEN))
            slow.click(R.id.layout_generate)
            // A real 1.5 s sleep gives the background request time to connect before the looper is
            // drained. With no answer sent, the destination must still be loading.
            Thread.sleep(1500)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(R.id.draraRixLoadingFragment, slow.nav().currentDestination?.id)
            // The client's clock runs on the looper: move it on in steps until the poll gives up.
            idleUntil {
                // Each check also moves the looper clock 5 s ahead, so the loop ends once the
                // accumulated time passes the poll's limit; idleUntil's real 20 s deadline bounds
                // how many rounds that may take.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
                slow.nav().currentDestination?.id == R.id.selectionFragment
            }
            assertEquals("The task did not finish", ShadowToast.getTextOfLatestToast())
        } finally {
            // Closing the server stops the accept thread, and closing the held sockets ends the
            // connections the app opened, even when an assertion failed.
            silent.close()
            held.forEach { it.close() }
        }
    }

    @Test
    fun categoryTileToResult() {
        // startContent returns a handle whose stop() in finally ends it even when an assertion
        // fails.
        val content = AppWalk.startContent()
        try {
            // These preference flags are set before MainActivity is started, so they are in place
            // when it is created.
            CoreSharedPreferences.updateFirstSessionShowMain()
            CoreSharedPreferences.purchaseIsActive = true
            val main = AppWalk.start(Intent(app, MainActivity::class.java)) as MainActivity
            // Waits up to 10 s for the category name to appear among the screen's texts.
            AppWalk.settle(10_000) { "Various Portraits" in AppWalk.texts(main) }
            // Several views can carry txt_all; the filter keeps the one that is shown and sits two
            // levels below a RecyclerView.
            AppWalk.views(main.window.decorView)
                .first { it.id == IdResources.txt_all && it.isShown && (it.parent as View).parent is RecyclerView }
                .performClick()
            idleUntil { AppWalk.shownOrNull(main, R.id.recycler) != null }

            // The grid lists the chosen category's templates, and only those.
            val grid = AppWalk.shown(main, R.id.recycler) as RecyclerView
            // The grid's adapter may still be empty when the grid appears, so the test waits for
            // items before comparing lists.
            idleUntil { grid.adapter!!.itemCount > 0 }
            // The expected list comes from parsing the same content the app fetches; getOrThrow
            // and !! fail the test if the fetch failed or returned null.
            val all = ContentRepository.parseItems(ContentRepository.fetchContent(app).getOrThrow()!!)
            val shown: List<GalbeRioDataModel> = (grid.adapter as PreviewAdapter).currentList
            // Comparing whole lists checks order as well as membership.
            assertEquals(all.filter { it.categoryName == "Various Portraits" }, shown)
            // Strictly fewer items shows that the filter actually excluded templates from other
            // categories.
            assertTrue(shown.size < all.size)

            grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // AppWalk.next builds the activity started by the tile click; its afterUrl must match
            // the first shown template's.
            val operation = AppWalk.next(main) as OperationActivity
            assertEquals(shown[0].afterUrl, operation.afterUrl)
            // The preview shows the template's before and after images.
            val preview = operation.current().requireView()
            // The wait ends when the switcher's current child is layout_images; only then are both
            // image views checked for a drawable.
            idleUntil { preview.findViewById<ViewSwitcher>(R.id.switcher_images).currentView.id == R.id.layout_images }
            assertTrue(listOf(R.id.img_front, R.id.img_back).all { preview.findViewById<ImageView>(it).drawable != null })
            operation.pickPhoto(photo(Color.BLUE))
            operation.click(R.id.layout_generate)
            idleUntil { operation.nav().currentDestination?.id == R.id.draraRixResultFragment }

            // The result destination gets the generated file's path in its 'path' argument.
            val result = File(operation.current().requireArguments().getString("path")!!)
            val bytes = result.readBytes()
            val size = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).let { it.width to it.height }
            // The decoded result must be exactly 256 by 256 pixels.
            assertEquals(256 to 256, size)
        } finally {
            content.stop()
        }
    }

    @Test
    fun saveToAppGalleryWritesWhereTheGalleryReads() {
        val activity = startOperation("http://127.0.0.1:1/b.png", "http://127.0.0.1:1/a.png")
        val made = File(photo(Color.RED).path!!)
        // Navigating straight to the result destination with a 'path' argument skips generation;
        // the red photo's file plays the part of the generated image.
        activity.nav().navigate(R.id.draraRixResultFragment, bundleOf("path" to made.path))
        shadowOf(Looper.getMainLooper()).idle()
        activity.click(R.id.img_save_to_internal)
        // Saving ends by starting another activity, so the test waits for that start and then
        // checks the toast.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(app.getString(R.string.your_image_has_been_saved_internal_gallery), ShadowToast.getTextOfLatestToast())

        val gallery = AppWalk.next(activity) as AppGalleryActivity
        val list = gallery.findViewById<RecyclerView>(R.id.recycler)
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // single() fails unless the app's folder under filesDir holds exactly one file.
        val saved = File(app.filesDir, app.getString(R.string.app_name_for_folder)).listFiles()!!.single()
        assertTrue(saved.readBytes().contentEquals(made.readBytes()))
        // Same bytes at a different path: the save wrote a copy rather than pointing at the
        // original file.
        assertNotEquals(made.path, saved.path)
        // The gallery lists exactly that one saved image.
        assertEquals(1, list.adapter!!.itemCount)
    }
}
