/*
 * Drives the push service end to end under Robolectric. Each test inserts an IN_PROGRESS queue row
 * with a source file, then has PushServer deliver a success or failure push, or hands the service
 * a push directly. It then polls the queue repository until the row reaches its final status.
 * Success for the animationer type unzips the result under filesDir/animationer, stamps the
 * response date, and posts a notification whose tap opens the launcher activity with deeplink
 * data. The face_swap type instead sends a local INTENT_ACTION_FCM broadcast naming a result
 * folder, and posts no notification.
 */
package com.example.apibackend.service

import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import androidx.core.content.IntentCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import app.media.RemoteConfig
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.example.apibackend.data.ApiBackendDeeplinkData
import com.example.apibackend.server.PushServer
import com.example.photoanimatemodule.presentation.PhotoAnimateOperationActivity
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.google.firebase.messaging.RemoteMessage
import repository.QueueRepository
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val repository = QueueRepository(app)
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** A job as a module sends it: its source photo and its IN_PROGRESS row. */
    private fun sendJob(id: String, type: String): File {
        // The file starts with the id's bytes, so every job's source differs, followed by a fixed
        // 64-byte run.
        val source = File(app.cacheDir, "$id.png").apply { writeBytes(id.toByteArray() + ByteArray(64) { it.toByte() }) }
        // The row's source URI points at this file, as a module's row would.
        runBlocking { repository.insert(DataQueueModel(id, QueueStatus.IN_PROGRESS, type, Uri.fromFile(source).toString())) }
        return source
    }

    /**
     * Polls for up to 10 s and returns the first non-null value. Each round first runs anything
     * queued on the main looper.
     */
    private fun <T> await(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // The short sleep lets background threads make progress between checks.
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    private fun awaitRow(id: String, status: QueueStatus): DataQueueModel = await("$id $status") {
        // Matches both id and status, so a row still IN_PROGRESS keeps the wait going.
        runBlocking { repository.loadAll().getOrThrow() }.firstOrNull { it.outputId == id && it.status == status }
    }

    @Test
    fun successPushCompletesTheJobUnzipsItAndPostsTheNotification() {
        val source = sendJob("job1", "animationer")
        PushServer.deliverSuccess(app, "job1", "animationer", mapOf("result.png" to source.readBytes()))

        val row = awaitRow("job1", QueueStatus.COMPLETED)
        val folder = File(row.folderPath!!)
        // Each job gets its own folder directly under filesDir/animationer.
        assertEquals(File(app.filesDir, "animationer"), folder.parentFile)
        // The unzipped file holds exactly the bytes that were pushed.
        assertArrayEquals(source.readBytes(), File(folder, "result.png").readBytes())
        assertNotNull(row.dateResponse)

        val notification = await("notification") { notifications.allNotifications.singleOrNull() }
        val tap = shadowOf(notification.contentIntent).savedIntent
        // The tap opens whatever activity the launcher intent names.
        assertEquals(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component, tap.component)
        val data = IntentCompat.getParcelableExtra(tap, "KEY_API_BACKEND_DEEPLINK_DATA", ApiBackendDeeplinkData::class.java)
        assertEquals(ApiBackendDeeplinkData(row.folderPath!!, "animationer"), data)

        // The tap starts the app; the main screen's deeplink check hands the result to photo animate.
        RemoteConfig.update(mapOf("on_boarding_launch_mode" to "never"))
        val main = AppWalk.passSplash(AppWalk.start(tap))
        assertTrue(main is MainActivity)
        // Drains every activity the main screen started.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertTrue(started.any { it.component?.className == PhotoAnimateOperationActivity::class.java.name })
    }

    @Test
    fun successPushWhoseResultCannotBeDownloadedMarksTheJobFailed() {
        sendJob("lost", "animationer")
        // Binds a free port and closes it at once, so the URL refuses connections and the download
        // fails.
        val gone = ServerSocket(0).run { close(); "http://127.0.0.1:$localPort/results/lost.zip" }
        // A success push built by hand: status, an unreachable url, type and id, handed straight
        // to the service.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(mapOf("status" to "success", "url" to gone, "type" to "animationer", "id" to "lost")).build())
        awaitRow("lost", QueueStatus.FAILED)
    }

    @Test
    fun failurePushMarksTheJobFailedAndOtherTypesBroadcastTheirFolder() {
        val received = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                received.add(intent)
            }
        }, IntentFilter("INTENT_ACTION_FCM"))

        sendJob("bad", "face_swap")
        PushServer.deliverFailure(app, "bad", "face_swap")
        awaitRow("bad", QueueStatus.FAILED)
        // A failed job is also broadcast.
        await("failure broadcast") { received.singleOrNull() }
        // The failure broadcast carries success false; the default of true makes a missing extra
        // fail the check.
        assertFalse(received[0].getBooleanExtra("success", true))

        val source = sendJob("good", "face_swap")
        PushServer.deliverSuccess(app, "good", "face_swap", mapOf("swap.png" to source.readBytes()))
        // The second job's broadcast comes after the first one's, at index 1.
        val row = awaitRow("good", QueueStatus.COMPLETED)
        await("success broadcast") { received.getOrNull(1) }
        assertTrue(received[1].getBooleanExtra("success", false))
        // The broadcast names a second download of the result, which holds the same files.
        assertTrue(File(row.folderPath!!, "swap.png").exists())
        assertTrue(File(received[1].getStringExtra("KEY_DOWNLOADED_ITEMS_PATH")!!, "swap.png").exists())
        // Neither face_swap push posts a notification.
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
