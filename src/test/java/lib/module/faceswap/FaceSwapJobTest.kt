/*
 * Walks the face swap feature through its screens under Robolectric. Flows start from the home
 * tile or the module's main screen and go through photo picking, template choice and loading to
 * the result; other tests cover the queue lists for completed and failed requests. An
 * AnimateServer started in @Before is the backend whose URL goes into RemoteConfig. A
 * QueueRepository on the same app context lets tests seed rows and read back status, destination
 * URL and output folder. Helpers find views through the nav host's primary fragment and wait with
 * AppWalk.settle, and the limit and rewarded tests check that a blocked upload leaves the flow on
 * the adjustment screen.
 */
package lib.module.faceswap

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.main.RemoteDefaults
import app.media.RemoteConfig
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.example.apibackend.server.AnimateServer
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import kotlinx.coroutines.runBlocking
import lib.module.faceswap.presentation.GalbeRioOperationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.QueueRepository
import java.awt.image.BufferedImage
import java.io.File
import java.util.Date
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FaceSwapJobTest {
    private val app = AppWalk.app
    private val queue = QueueRepository(app)
    private lateinit var base: String

    @Before
    fun pointAtStandIn() {
        // Filled in before each test from the server's start. Expected template URLs are built by
        // appending paths to it.
        base = AnimateServer.start(app)
        RemoteConfig.update(mapOf("api_backend_base_url" to base))
        CoreSharedPreferences.tryInit(app)
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // AppWalk.settle gets a 20 000 ms budget and the condition. A false return fails the test
        // with a message naming what was awaited.
        if (!AppWalk.settle(20_000, done)) throw AssertionError("timed out waiting for $what")
    }

    /** A blue photo made here, as a PNG file. */
    private fun photo(): Uri {
        // A solid BLUE 200 × 260 image written as PNG with ImageIO. Its file Uri is what the
        // picker returns, and retryOfAFailedRowStartsANewJob stores it as a row's source.
        val image = BufferedImage(200, 260, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = java.awt.Color(BLUE); fillRect(0, 0, 200, 260); dispose() }
        val file = File(app.cacheDir, "face.png")
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    /**
     * Blocks on the suspend load. getOrThrow rethrows a failed Result, so a database error fails
     * the test.
     */
    private fun rows() = runBlocking { queue.loadAll().getOrThrow() }

    private fun GalbeRioOperationActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.face_swap_fragment_container) as NavHostFragment).navController

    private fun GalbeRioOperationActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.face_swap_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun GalbeRioOperationActivity.click(id: Int) {
        current().requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * R.id.recycler is the queue list. The overload that takes an id reads other lists, such as
     * the template grid.
     */
    private fun GalbeRioOperationActivity.list(): RecyclerView = current().requireView().findViewById(R.id.recycler)

    /**
     * Returns null unless the latest dialog is still showing and has the request-sent text view,
     * so a dismissed dialog never matches.
     */
    private fun dialogText() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.txt_request_sent)?.text?.toString()

    private fun clickDialog(id: Int) {
        // Unlike dialogText, this doesn't check isShowing: it clicks in whichever dialog was
        // created last.
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The module's main screen, opened as Home's tile opens it. */
    private fun moduleMain(): GalbeRioMainActivity {
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Opens the module the way the tile does, from a bare AppCompatActivity, with the
        // clothes_changer key and the remote defaults. AppWalk.next then returns the activity that
        // was started.
        GalbeRioMainActivity.start(caller, null, "clothes_changer", RemoteDefaults.remoteKeys)
        return AppWalk.next(caller) as GalbeRioMainActivity
    }

    /** Main → Gallery → the picker answers with the photo → the operation's preview. */
    private fun GalbeRioMainActivity.pickPhoto(): GalbeRioOperationActivity {
        findViewById<View>(R.id.btn_gallery).performClick()
        val picker = shadowOf(this).nextStartedActivityForResult
        // The test answers the gallery request itself with RESULT_OK and the blue photo.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        return (AppWalk.next(this) as GalbeRioOperationActivity).also {
            assertEquals(R.id.galbeRioPreviewFragment, it.nav().currentDestination?.id)
        }
    }

    /** Preview → Done → adjustment: picks the first template (the suit) and taps Done. */
    private fun GalbeRioOperationActivity.chooseTemplate() {
        click(R.id.btn_done)
        assertEquals(R.id.galbeRioAdjustmentFragment, nav().currentDestination?.id)
        // Waits for all three templates in the adapter and more than one laid-out child. That way
        // getChildAt(0) here, and getChildAt(1) in the limits test, refer to attached rows.
        idleUntil("templates") { list(R.id.recycler_view).adapter?.itemCount == 3 && list(R.id.recycler_view).childCount > 1 }
        list(R.id.recycler_view).getChildAt(0).findViewById<View>(R.id.img_container).performClick()
        click(R.id.btn_done_bottom)
    }

    private fun GalbeRioOperationActivity.list(id: Int): RecyclerView = current().requireView().findViewById(id)

    /** Main → the requests button → the queue group → a status → its list. */
    private fun openList(button: Int): GalbeRioOperationActivity {
        val main = moduleMain()
        // img_end opens the requests screen, which lands on the queue group. button then picks a
        // status list, such as btn_complete or btn_error.
        main.findViewById<View>(R.id.img_end).performClick()
        val operation = AppWalk.next(main) as GalbeRioOperationActivity
        assertEquals(R.id.galbeRioQueueGroupFragment, operation.nav().currentDestination?.id)
        operation.click(button)
        assertEquals(R.id.galbeRioQueueListFragment, operation.nav().currentDestination?.id)
        return operation
    }

    private fun GalbeRioOperationActivity.awaitShownResult() {
        // Reaching the result destination is not enough: the test also waits until the share
        // button is enabled.
        idleUntil("result") {
            nav().currentDestination?.id == R.id.galbeRioResultFragment &&
                current().view?.findViewById<View>(R.id.btn_share)?.isEnabled == true
        }
    }

    @Test
    fun fromTheTileToTheResult() {
        CoreSharedPreferences.purchaseIsActive = true
        CoreSharedPreferences.updateFirstSessionShowMain()
        // The handle returned here is stopped once the result has been shown.
        val content = AppWalk.startContent()
        val main = AppWalk.start(Intent(app, MainActivity::class.java))
        val title = app.getString(R.string.feature_clothes_changer)
        // The tile is a lottie view whose parent's txt_category shows the clothes changer title.
        // It is searched for again on each poll because the home list may not be laid out yet.
        fun tile() = AppWalk.views(main.window.decorView).firstOrNull {
            it.id == R.id.lottie && (it.parent as ViewGroup).findViewById<TextView>(R.id.txt_category)?.text == title
        }
        idleUntil("the tile") { tile() != null }
        tile()!!.performClick()
        val operation = (AppWalk.next(main) as GalbeRioMainActivity).pickPhoto()
        operation.chooseTemplate()
        idleUntil("loading") { operation.nav().currentDestination?.id == R.id.galbeRioLoadingFragment }

        // The upload shows a toast (no dialog), then the backend's push brings the result to this screen.
        operation.awaitShownResult()
        content.stop()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        val row = rows().single()
        assertEquals(QueueStatus.COMPLETED, row.status)
        // chooseTemplate picks the suit, so the row records that template's URL under the server's
        // base.
        assertEquals("${base}faceswap/templates/suit.png", row.destUrl)
        // The photo fills the template's face; the suit stays.
        val result = ImageIO.read(File(row.folderPath!!).listFiles()!!.single())
        // Masking with 0xFFFFFF drops alpha, so only RGB is compared. (150, 95) lies in the face
        // area and (150, 300) on the suit, which requires the result to be at least 301 pixels
        // tall.
        assertEquals(BLUE, result.getRGB(150, 95) and 0xFFFFFF)
        assertEquals(SUIT, result.getRGB(150, 300) and 0xFFFFFF)

        operation.click(R.id.btn_share)
        // generateSequence pulls started intents until it gets null, and any succeeds if one of
        // them is a chooser.
        assertTrue(generateSequence { shadowOf(operation).nextStartedActivity }.any { it.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun dailyAndMultiRequestLimitsStopANewUpload() {
        CoreSharedPreferences.purchaseIsActive = true
        runBlocking {
            // Two completed face_swap rows answered 1 ms ago count for today, and the test expects
            // them to trigger the daily-limit dialog.
            repeat(2) { queue.insert(DataQueueModel("done$it", QueueStatus.COMPLETED, "face_swap", "x", dateResponse = Date(System.currentTimeMillis() - 1))) }
        }
        val operation = moduleMain().pickPhoto()
        operation.chooseTemplate()
        idleUntil("daily limit") { dialogText() == app.getString(R.string.face_swap_module_error_daily_limit) }
        clickDialog(R.id.btn_ok)
        // After the dialog is dismissed the flow stays on adjustment and never reaches loading.
        assertEquals(R.id.galbeRioAdjustmentFragment, operation.nav().currentDestination?.id)

        runBlocking {
            // Removing the completed rows lifts the daily block, so the in-progress row now
            // triggers the multi-request check instead.
            repeat(2) { queue.remove("done$it") }
            queue.insert(DataQueueModel("busy", QueueStatus.IN_PROGRESS, "face_swap", "x"))
        }
        idleUntil("templates") { operation.list(R.id.recycler_view).childCount > 1 }
        // This attempt picks the second template.
        operation.list(R.id.recycler_view).getChildAt(1).findViewById<View>(R.id.img_container).performClick()
        operation.click(R.id.btn_done_bottom)
        idleUntil("multi-request limit") { dialogText() == app.getString(R.string.face_swap_module_multi_request_error) }
        clickDialog(R.id.btn_ok)
        assertEquals(R.id.galbeRioAdjustmentFragment, operation.nav().currentDestination?.id)
        // Only the seeded row is left, so neither blocked attempt wrote a queue row.
        assertEquals(listOf("busy"), rows().map { it.outputId })
    }

    @Test
    fun aListShowsItsStatusRemovesARowAndOpensACompletedOne() {
        // A real folder holding one image gives the completed rows an output that can be opened.
        val folder = File(app.filesDir, "face_swap/old").apply { mkdirs() }
        File(photo().path!!).copyTo(File(folder, "swap.png"))
        runBlocking {
            queue.insert(DataQueueModel("ok", QueueStatus.COMPLETED, "face_swap", "x", folderPath = folder.path))
            queue.insert(DataQueueModel("gone", QueueStatus.COMPLETED, "face_swap", "x", folderPath = folder.path))
            queue.insert(DataQueueModel("bad", QueueStatus.FAILED, "face_swap", "x"))
            // Only ok and gone match the completed face_swap list: bad is FAILED and other belongs
            // to animationer. That is why the list expects two children.
            queue.insert(DataQueueModel("other", QueueStatus.COMPLETED, "animationer", "x"))
        }
        val operation = openList(R.id.btn_complete)
        idleUntil("rows") { operation.list().childCount == 2 }
        // The test doesn't assume an order: it finds gone by its outputId in the adapter's
        // currentList.
        val gone = (operation.list().adapter as androidx.recyclerview.widget.ListAdapter<*, *>).currentList
            .indexOfFirst { (it as DataQueueModel).outputId == "gone" }
        operation.list().findViewHolderForAdapterPosition(gone)!!.itemView.findViewById<View>(R.id.btn_remove).performClick()
        // Both the list and the table must lose the row.
        idleUntil("removed") { operation.list().childCount == 1 && rows().none { it.outputId == "gone" } }

        operation.list().getChildAt(0).findViewById<View>(R.id.img_preview).performClick()
        operation.awaitShownResult()
    }

    @Test
    fun retryOfAFailedRowStartsANewJob() {
        val template = "${base}faceswap/templates/dress.png"
        // The failed row keeps the photo Uri as its source and the dress template as its
        // destination, and the retry reuses both.
        runBlocking { queue.insert(DataQueueModel("bad", QueueStatus.FAILED, "face_swap", photo().toString(), template)) }
        val operation = openList(R.id.btn_error)
        idleUntil("row") { operation.list().childCount == 1 }
        operation.list().getChildAt(0).findViewById<View>(R.id.btn_action).performClick()
        // A retry adds a second row rather than changing the failed one, and it shows a dialog.
        idleUntil("request received") { rows().size == 2 && ShadowDialog.getLatestDialog()?.isShowing == true }
        val job = rows().single { it.outputId != "bad" }
        assertEquals(template, job.destUrl)
        clickDialog(R.id.btn_ok)
        // Confirming the dialog starts an activity that GalbeRioMainActivity.isSuccessRequest
        // accepts.
        assertTrue(GalbeRioMainActivity.isSuccessRequest(AppWalk.next(operation)!!))
        // The new job's row is then expected to reach COMPLETED.
        idleUntil("new job completed") { rows().single { it.outputId == job.outputId }.status == QueueStatus.COMPLETED }
    }

    @Test
    fun withoutPremiumDoneGoesThroughTheRewardedGate() {
        // purchaseIsActive is not set in this test, and rewarded ads are switched on.
        RemoteConfig.update(mapOf("app_rewarded_enable" to true))
        val operation = moduleMain().pickPhoto()
        operation.chooseTemplate()
        // Done does not navigate to loading here: it shows a fragment tagged
        // rewarded_ad_face_swap, and the nav destination stays on adjustment.
        val gate = operation.supportFragmentManager.findFragmentByTag("rewarded_ad_face_swap")
        assertNotNull(gate)
        assertEquals(R.id.galbeRioAdjustmentFragment, operation.nav().currentDestination?.id)
        val watch = gate!!.requireView().findViewById<TextView>(R.id.btn_watch)
        // Waits until the button reads the watch_ad string, and only then clicks it to go on to
        // loading.
        idleUntil("ad loaded") { watch.text == app.getString(R.string.watch_ad) }
        watch.performClick()
        idleUntil("loading") { operation.nav().currentDestination?.id == R.id.galbeRioLoadingFragment }
    }

    private companion object {
        /**
         * RGB values without alpha, compared with getRGB results masked to 24 bits.
         */
        const val BLUE = 0x1E5ADC
        const val SUIT = 0x28325A
    }
}
