/*
 * Walks the photo animate module through the app's real screens under Robolectric: home tile,
 * gallery pick, template choice, request to AnimateServer, queue row, push completion,
 * notification tap and result screen. Other cases cover the paywall without premium, the daily
 * limit, the queue lists by status with retry, and the rewarded gate on a blurred result. Helpers
 * find the current screen through the module's NavHostFragment and read its message dialog.
 * idleUntil polls the main looper for up to 20 s, because requests and pushes finish on other
 * threads.
 */
package com.example.photoanimatemodule

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.ViewAnimator
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.main.RemoteDefaults
import app.media.RemoteConfig
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.example.apibackend.data.ApiBackendDeeplinkData
import com.example.apibackend.server.AnimateServer
import com.example.photoanimatemodule.presentation.PhotoAnimateOperationActivity
import com.example.photoanimatemodule.presentation.PhotoAnimateResultFragment
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.AppOnboardingActivity
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import repository.QueueRepository
import java.io.File
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class PhotoAnimateJobTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val queue = QueueRepository(app)
    private val keys = RemoteDefaults.remoteKeys

    @Before
    fun pointAtStandIn() {
        // Each case starts AnimateServer and points the backend base URL at it before any screen
        // sends a request.
        RemoteConfig.update(mapOf("api_backend_base_url" to AnimateServer.start(app)))
        // Preferences are ready before any screen or test line reads them.
        CoreSharedPreferences.tryInit(app)
        // Granting POST_NOTIFICATIONS lets the completion notification be posted.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * The same polling as elsewhere: run the main looper, check, and sleep 20 ms, failing after 20
     * s.
     */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun photo(): Uri {
        // A 300 × 400 solid-colour PNG. Every call rewrites the same cache file and returns its
        // URI.
        val bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawColor(Color.rgb(200, 120, 60))
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun rows() = runBlocking { queue.loadAll().getOrThrow() }

    /**
     * Builds and sets up the activity that this one started most recently.
     */
    private inline fun <reified T : Activity> Activity.next(): T =
        Robolectric.buildActivity(T::class.java, shadowOf(this).nextStartedActivity).setup().get()

    private fun PhotoAnimateOperationActivity.nav() =
        (supportFragmentManager.findFragmentById(R.id.photo_animate_fragment_container) as NavHostFragment).navController

    /**
     * primaryNavigationFragment is the fragment of the current destination.
     */
    private fun PhotoAnimateOperationActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.photo_animate_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Clicks in the current destination's view, then runs the looper so navigation and listeners
     * take effect.
     */
    private fun PhotoAnimateOperationActivity.click(id: Int) {
        current().requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The title of the module's message dialog when one is showing. */
    private fun message(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById<TextView>(R.id.txt_request_sent)?.text?.toString()

    /**
     * Clicks inside the most recent dialog, then lets its actions run.
     */
    private fun clickDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home → the Photo Animate tile → the module's main screen. */
    private fun moduleMain(): PhotoAnimateMainActivity {
        CoreSharedPreferences.updateFirstSessionShowMain()
        // Started before the walk and stopped in finally, so it stops even when a step fails.
        val content = AppWalk.startContent()
        try {
            val home = AppWalk.start(Intent(app, MainActivity::class.java))
            // The home list fills asynchronously; wait up to 10 s for the tile's label.
            AppWalk.settle(10_000) { "Photo Animate" in AppWalk.texts(home) }
            var tile = AppWalk.views(home.window.decorView).first { it is TextView && it.isShown && it.text == "Photo Animate" }
            // Climbs from the label to the row view, the direct child of the RecyclerView, whose
            // lottie view takes the click.
            while (tile.parent !is RecyclerView) tile = tile.parent as View
            tile.findViewById<View>(R.id.lottie).performClick()
            return home.next()
        } finally {
            content.stop()
        }
    }

    /** Main → Gallery → the picker answers with the photo → preview of the operation screen. */
    private fun pickFromGallery(): PhotoAnimateOperationActivity {
        val main = moduleMain()
        main.findViewById<View>(R.id.btn_gallery).performClick()
        // The gallery button starts a picker for result; the test answers it with the generated
        // photo.
        val picker = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        // The pick opens the operation screen on its preview destination.
        return main.next<PhotoAnimateOperationActivity>().also {
            assertEquals(R.id.photoAnimatePreviewFragment, it.nav().currentDestination?.id)
        }
    }

    /** Preview → Done → adjustment: picks the first template and confirms it. */
    private fun PhotoAnimateOperationActivity.chooseTemplate() {
        // With premium active, Done on the preview goes to adjustment.
        click(R.id.btn_done)
        assertEquals(R.id.photoAnimateAdjustmentFragment, nav().currentDestination?.id)
        val list = current().requireView().findViewById<RecyclerView>(R.id.recycler_items)
        // Templates load asynchronously; wait for the first row before clicking it.
        idleUntil("templates") { list.childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.img_container).performClick()
        click(R.id.btn_done_bottom)
    }

    private fun PhotoAnimateOperationActivity.shownResult(): View {
        // The destination is set before its fragment exists, so the next wait is for the fragment
        // itself.
        assertEquals(R.id.photoAnimateResultFragment, nav().currentDestination?.id)
        idleUntil("result screen") { current() is PhotoAnimateResultFragment }
        val switcher = current().requireView().findViewById<ViewAnimator>(R.id.view_switcher)
        // The switcher moves to image_view once the result has loaded.
        idleUntil("result shown") { switcher.currentView.id == R.id.image_view }
        return current().requireView()
    }

    @Test
    fun fromTheTileToTheResult() {
        // Premium lets the preview's Done pass without the paywall the next case checks for.
        CoreSharedPreferences.purchaseIsActive = true
        val operation = pickFromGallery()
        operation.chooseTemplate()
        // Confirming a template sends the request from the loading destination.
        assertEquals(R.id.photoAnimateLoadingFragment, operation.nav().currentDestination?.id)
        idleUntil("request received") { message() != null }
        assertEquals(app.getString(R.string.photo_animate_module_request_received), message())
        // Exactly one queue row, still IN_PROGRESS until the push arrives.
        val row = rows().single()
        assertEquals(QueueStatus.IN_PROGRESS, row.status)
        // The row's destUrl holds the first template's name, zoom.
        assertEquals("zoom", row.destUrl)
        clickDialog(R.id.btn_ok)
        // OK on the received dialog opens the module's main screen.
        val main = operation.next<PhotoAnimateMainActivity>()
        // The main screen knows the request succeeded and says the user will be notified.
        assertTrue(PhotoAnimateMainActivity.isSuccessRequest(main))
        assertEquals(app.getString(R.string.photo_animate_module_we_will_notify_you), message())

        // The backend's push completes the job and posts the notification; its tap leads to the result.
        idleUntil("result pushed") { rows().single().status == QueueStatus.COMPLETED }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        idleUntil("notification") { notifications.allNotifications.isNotEmpty() }
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        val data = IntentCompat.getParcelableExtra(tap, "KEY_API_BACKEND_DEEPLINK_DATA", ApiBackendDeeplinkData::class.java)
        // The notification's deeplink is the completed row's result folder.
        assertEquals(rows().single().folderPath, data!!.deeplink)
        // Drains the starts of earlier screens, so only the tap's starts are read below.
        while (shadowOf(main).nextStartedActivity != null) Unit // earlier screens' starts
        var home = AppWalk.passSplash(AppWalk.start(tap))
        // Onboarding may come up at this point; it is passed when it does.
        if (home is AppOnboardingActivity) home = AppWalk.passOnboarding(home)
        // The module's main screen goes under the result, so back returns to it.
        val started = generateSequence { shadowOf(home).nextStartedActivity }.toList()
        // Exactly these two activity classes are started, in whatever order.
        assertEquals(setOf(PhotoAnimateMainActivity::class.java.name, PhotoAnimateOperationActivity::class.java.name), started.map { it.component!!.className }.toSet())
        // The operation screen opened from the tap's intent shows the result.
        val queueScreen = AppWalk.start(started.single { it.component!!.className == PhotoAnimateOperationActivity::class.java.name }) as PhotoAnimateOperationActivity
        queueScreen.shownResult()
        // The result folder holds a single GIF.
        assertTrue(File(data.deeplink).listFiles()!!.single().name.endsWith(".gif"))
    }

    @Test
    fun withoutPremiumPreviewDoneShowsThePaywallAndStays() {
        // Premium is not set here.
        val operation = pickFromGallery()
        operation.click(R.id.btn_done)
        // The paywall dialog is showing and the screen stays on preview.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true)
        assertEquals(R.id.photoAnimatePreviewFragment, operation.nav().currentDestination?.id)
    }

    @Test
    fun dailyLimitStopsTheRequestAndGoesBack() {
        CoreSharedPreferences.purchaseIsActive = true
        runBlocking {
            // Two jobs completed a second ago already reach the daily limit, so the third request
            // is refused.
            repeat(2) { queue.insert(DataQueueModel("done$it", QueueStatus.COMPLETED, "animationer", "x", dateResponse = Date(System.currentTimeMillis() - 1_000))) }
        }
        val operation = pickFromGallery()
        operation.chooseTemplate()
        idleUntil("limit dialog") { message() != null }
        assertEquals(app.getString(R.string.photo_animate_module_error_daily_limit), message())
        clickDialog(R.id.btn_ok)
        // OK returns to adjustment.
        assertEquals(R.id.photoAnimateAdjustmentFragment, operation.nav().currentDestination?.id)
        // No row was added for the refused request.
        assertEquals(2, rows().size)
    }

    @Test
    fun listsShowEachStatusAndRetrySendsAFailedJobAgain() {
        // The completed job's folder holds one PNG.
        val folder = File(app.filesDir, "animationer/old").apply { mkdirs() }
        File(folder, "a.png").writeBytes(File(photo().path!!).readBytes())
        runBlocking {
            // ok is completed with template zoom and its folder; bad failed with the photo as
            // source and template pan.
            queue.insert(DataQueueModel("ok", QueueStatus.COMPLETED, "animationer", "x", "zoom", folder.path))
            queue.insert(DataQueueModel("bad", QueueStatus.FAILED, "animationer", photo().toString(), "pan"))
        }
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fun open(direct: String): PhotoAnimateOperationActivity {
            // The direct string picks which list opens: time_out, done or failed.
            PhotoAnimateOperationActivity.start(caller, null, keys, direct)
            return caller.next<PhotoAnimateOperationActivity>().also {
                assertEquals(R.id.photoAnimateQueueListFragment, it.nav().currentDestination?.id)
            }
        }
        fun PhotoAnimateOperationActivity.list(): RecyclerView {
            val view = current().requireView()
            // Waits until the list leaves the empty view, then until exactly one row view exists.
            idleUntil("rows") { view.findViewById<ViewAnimator>(R.id.switcher).currentView.id != R.id.empty_view }
            return view.findViewById<RecyclerView>(R.id.recycler_view).also { idleUntil("row views") { it.childCount == 1 } }
        }

        val timeOut = open("time_out")
        // No row timed out, so that list stays on its empty view.
        idleUntil("empty list") { timeOut.current().requireView().findViewById<ViewAnimator>(R.id.switcher).currentView.id == R.id.empty_view }

        val done = open("done")
        // Tapping a completed row's preview opens its result.
        done.list().getChildAt(0).findViewById<View>(R.id.img_preview).performClick()
        done.shownResult()

        val failed = open("failed")
        // Retry on the failed row sends the job again.
        failed.list().getChildAt(0).findViewById<View>(R.id.btn_action).performClick()
        idleUntil("request received") { message() == app.getString(R.string.photo_animate_module_request_received) }
        clickDialog(R.id.btn_ok)
        assertTrue(PhotoAnimateMainActivity.isSuccessRequest(failed.next<PhotoAnimateMainActivity>()))
        // The resend gets a new id, so it is the one row that is neither ok nor bad.
        val resent = rows().single { it.outputId !in setOf("ok", "bad") }
        // It keeps the failed job's template, pan.
        assertEquals("pan", resent.destUrl)
        // The server then completes the resent job.
        idleUntil("resent job completed") { rows().single { it.outputId == resent.outputId }.status == QueueStatus.COMPLETED }
    }

    @Test
    fun blurredResultUnlocksThroughTheRewardedGate() {
        // With rewarded ads enabled, the result opens blurred behind an ad gate.
        RemoteConfig.update(mapOf("app_rewarded_enable" to true))
        val folder = File(app.filesDir, "animationer/done").apply { mkdirs() }
        File(folder, "a.png").writeBytes(File(photo().path!!).readBytes())
        val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The queue intent with deeplink data opens straight on the result for that folder.
        val result = Robolectric.buildActivity(
            PhotoAnimateOperationActivity::class.java,
            PhotoAnimateOperationActivity.createQueueIntent(caller, null, ApiBackendDeeplinkData(folder.path, "animationer"))
        ).setup().get()
        result.shownResult()
        val fragment = result.current() as PhotoAnimateResultFragment
        // The player is read from the private field; its volume stays 0 while the result is
        // locked.
        val player = PhotoAnimateResultFragment::class.java.getDeclaredField("player")
            .apply { isAccessible = true }.get(fragment) as ExoPlayer
        assertEquals(0f, player.volume)

        fun watchAd(tag: String) {
            // The gate is a fragment found by tag; its button reads watch_ad once the ad has
            // loaded.
            val watch = result.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById<TextView>(R.id.btn_watch)
            idleUntil("ad loaded") { watch.text == app.getString(R.string.watch_ad) }
            watch.performClick()
        }
        watchAd("photo_animate_result_blurred")
        // Watching the ad unlocks the result, and the sound comes on.
        idleUntil("unlocked") { player.volume == 1f }

        // Sharing is behind the same rewarded gate.
        while (shadowOf(result).nextStartedActivity != null) Unit
        result.click(R.id.share_button)
        // Share starts nothing until its own ad has been watched.
        assertEquals(null, shadowOf(result).nextStartedActivity)
        watchAd("photo_animate_share")
        // After the second ad, the share chooser starts.
        idleUntil("share chooser") { shadowOf(result).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
    }
}
