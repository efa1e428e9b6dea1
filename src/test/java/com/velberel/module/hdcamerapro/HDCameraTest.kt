/*
 * Exercises the HD camera activity in Robolectric, with FakeMediaStore registered under the
 * MediaStore authority before each test so captures, recordings and saves land in its rows. Tests
 * grant or withhold permissions, open HDCameraMainActivity with an optional camera_event extra,
 * reach the current screen through the primary fragment of hd_camera_nav_host, and click views
 * found by walking the decor view tree. settle advances the looper in 100 ms steps while real
 * threads keep running. The checks then read the store's rows, the activity's result, or the next
 * activity it started.
 */
package com.velberel.module.hdcamerapro

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.camera.IdRes
import app.camera.PermissionDialogFragment
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import lib.module.faceswap.GalbeRioMainActivity
import media.MediaItem
import media.ToolPagerAdapter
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HDCameraTest {
    /**
     * A new store is registered before every test, so rows from one test never carry over into
     * another.
     */
    private lateinit var store: FakeMediaStore
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper (background work goes on meanwhile) until the condition holds. */
    private fun settle(maxMs: Long = 3_000, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + maxMs
        var rounds = 0
        while (!until() && (rounds++ < 5 || System.currentTimeMillis() < end)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Walks the tree depth first, each parent before its children, so the firstOrNull calls below
     * match in that order.
     */
    private fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /**
     * isShown also requires every ancestor to be visible, so views on hidden screens or tabs are
     * skipped.
     */
    private fun shownOrNull(activity: Activity, id: Int) = views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }

    private fun shown(activity: Activity, id: Int) = shownOrNull(activity, id)!!

    @Before
    fun setUp() {
        // Registering the provider under MediaStore.AUTHORITY routes the app's content resolver
        // calls for media Uris to this store.
        store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Grants on the shadow application apply to every activity built afterwards, so grant() must
     * run before open.
     */
    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.RECORD_AUDIO)

    private fun open(event: String?): HDCameraMainActivity {
        val intent = Intent(app, HDCameraMainActivity::class.java).putExtra("camera_event", event)
        // The activity is taken through setup, then given 500 ms of looper time for its first
        // screen and camera work.
        return Robolectric.buildActivity(HDCameraMainActivity::class.java, intent).setup().get().also { settle(500) }
    }

    private fun screen(activity: HDCameraMainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.hd_camera_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /** The camera with its permissions, switched to the video tab. */
    private fun openVideo(): HDCameraMainActivity {
        grant()
        val activity = open(null)
        (screen(activity) as PhotoFragment).binding.cameraModeTab.getTabAt(1)!!.select()
        settle { screen(activity) is VideoFragment }
        return activity
    }

    /**
     * True only if the Uri opens as a stream and BitmapFactory can decode its bytes; streams from
     * the store are read from its cache files.
     */
    private fun decodes(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) } != null

    /**
     * The cast fails with an exception if the latest dialog is not an appcompat AlertDialog.
     */
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun moduleCaptureReturnsResultUriOfAnImage() {
        grant()
        // Home's face swap tile, then the module's camera button opens this camera with camera_event=module.
        val content = AppWalk.startContent()
        val main = AppWalk.start(Intent(app, MainActivity::class.java))
        val title = app.getString(R.string.feature_clothes_changer)
        // The tile is a lottie view whose parent holds a txt_category text equal to the clothes
        // changer feature string.
        fun tile() = views(main.window.decorView).firstOrNull {
            it.id == R.id.lottie && (it.parent as ViewGroup).findViewById<TextView>(R.id.txt_category)?.text == title
        }
        settle { tile() != null }
        tile()!!.performClick()
        // The content is stopped once the tile has been clicked, before the module activity is
        // built.
        content.stop()
        val module = AppWalk.next(main) as GalbeRioMainActivity
        module.findViewById<View>(R.id.btn_camera).performClick()
        settle(500)
        // The module starts the camera for a result, and that intent must carry camera_event set
        // to module.
        val toCamera = shadowOf(module).nextStartedActivityForResult
        assertEquals("module", toCamera.intent.getStringExtra("camera_event"))
        val activity = Robolectric.buildActivity(HDCameraMainActivity::class.java, toCamera.intent).setup().get().also { settle(500) }
        shown(activity, IdRes.btnTakePicture).performClick()
        // The capture shows a confirmation dialog; its positive button makes the activity return
        // its result and finish.
        settle { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // result_uri is a string extra, parsed back into a Uri; it must be the Uri of the store's
        // only row.
        val uri = Uri.parse(shadowOf(activity).resultIntent.getStringExtra("result_uri"))
        assertEquals(store.rows.single().first, uri)
        assertTrue(decodes(uri))
        // The module goes on with the captured photo.
        shadowOf(module).receiveResult(toCamera.intent, Activity.RESULT_OK, shadowOf(activity).resultIntent)
        assertEquals(uri.toString(), shadowOf(module).nextStartedActivity.getStringExtra("EXTRA_KEY_URI_IMG"))
    }

    @Test
    fun recordingEndsInPreviewWithTheNewVideo() {
        val activity = openVideo()
        val record = shown(activity, IdRes.btnRecordVideo)
        record.performClick()
        // The recording runs for 2 s of settle time before the second tap stops it and the preview
        // appears.
        settle(2_000)
        record.performClick()
        settle { screen(activity) is PreviewFragment }

        // Only rows under the video collection are considered, and there must be exactly one.
        val video = store.rows.single { it.first.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()) }.first
        var shownItem: MediaItem? = null
        val pager = (screen(activity) as PreviewFragment).binding.pagerPhotos
        (pager.adapter as ToolPagerAdapter).withItemAt(0) { shownItem = it }
        assertEquals(1, pager.adapter!!.itemCount)
        // The date is taken from the shown item itself, so this checks only the Uri and the true
        // flag.
        assertEquals(MediaItem(video, true, shownItem!!.date), shownItem)
    }

    @Test
    fun aSecondTapDuringTheCountdownLeavesTheRecordingItStartsRunning() {
        val activity = openVideo()
        (screen(activity) as VideoFragment).binding.btnTimer3.performClick()
        val record = shown(activity, IdRes.btnRecordVideo)
        record.performClick()
        settle(300)
        record.performClick()
        settle(5_000)
        // After 5 s the screen is still the video screen and the recording clock is visible, so
        // the second tap did not stop the recording.
        assertTrue(screen(activity) is VideoFragment)
        // Recording: its clock shows.
        assertEquals(View.VISIBLE, (screen(activity) as VideoFragment).binding.videoRecCurrTimer.visibility)
    }

    @Test
    fun anInterruptedPermissionRequestLeavesTheCameraUnbound() {
        val activity = open(null)
        // No permissions were granted, so opening the activity requested them; empty arrays answer
        // that request the way an interrupted request does.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, emptyArray(), IntArray(0))
        settle(500)
        shown(activity, IdRes.btnTakePicture).performClick()
        settle(1_000)
        // The capture tap wrote nothing, so the camera was not bound.
        assertTrue(store.rows.isEmpty())
    }

    @Test
    fun deniedCameraShowsRationaleThatLeadsToSettings() {
        val activity = open("module")
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as denied, one result per permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        settle(500)

        // Exactly one PermissionDialogFragment must sit in the screen's parent fragment manager.
        val dialog = screen(activity).parentFragmentManager.fragments.filterIsInstance<PermissionDialogFragment>().single()
        dialog.requireBinding().grantAccess.performClick()
        settle(500)
        // The dialog's grant button opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun editThenSaveWritesANewImage() {
        grant()
        val activity = open(null)
        shown(activity, IdRes.btnTakePicture).performClick()
        // The capture must write exactly one row before the gallery button opens it in the
        // preview.
        settle { store.rows.size == 1 }
        shown(activity, IdRes.btnGallery).performClick()
        settle { screen(activity) is PreviewFragment }

        // The first shown TextView reading Text opens a dialog, and its positive button confirms
        // before the save is tapped.
        views(activity.window.decorView).first { it is TextView && it.text == "Text" && it.isShown }.performClick()
        settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shown(activity, IdRes.hdCameraImgSave).performClick()
        // Waits up to 5 s for a second row and for the share button that appears after the save.
        settle(5_000) { store.rows.size == 2 && shownOrNull(activity, IdRes.hdcameraBtnShare) != null }

        // The newest row is the edited image, saved as a new row, never over the captured one.
        val (saved, values) = store.rows.last()
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertTrue(decodes(saved))
    }
}
