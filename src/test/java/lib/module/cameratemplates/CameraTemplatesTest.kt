/*
 * Drives the camera templates feature under Robolectric with native graphics, opening it from the
 * home screen's entry. One test composes a template with a generated photo and saves it, and
 * another checks the load error and retry path. A TemplateServer created with each test instance
 * supplies the templates: @Before points RemoteConfig's base URL key at it and @After stops it.
 * Views are reached through the nav host's primary fragment, and idleUntil alternates main-looper
 * idling with short sleeps so work on other threads can finish. One test drives PointerTracker
 * directly with synthetic MotionEvents.
 */
package lib.module.cameratemplates

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.main.FeatureType
import app.media.RemoteConfig
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.helper.ads.library.core.utils.CoreSharedPreferences
import java.io.File
import java.net.ServerSocket
import lib.module.cameratemplates.utils.PointerTracker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import repository.TemplateRepository
import templates.TemplateServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTemplatesTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * JUnit builds a new instance for each test method, so every test gets its own server, which
     * stop() shuts down.
     */
    private val server = TemplateServer.start()

    @Before
    fun pointAtStandIn() {
        // The library keeps its first Application for every later AndroidViewModel; each test has its own.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // Set before any screen is built, so the template screen sees this base URL.
        // failedLoadShowsRetryThatLoadsAgain overwrites it after setup.
        RemoteConfig.update(mapOf(TemplateRepository.KEY_BASE_URL to server.baseUrl))
        CoreSharedPreferences.tryInit(app)
    }

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        // The deadline is 20 s in nanoseconds. Each pass drains the main looper, then tests the
        // condition, then sleeps 20 ms so other threads can post back. The condition is therefore
        // checked only after at least one idle, and missing the deadline fails the test with an
        // AssertionError.
        val end = System.nanoTime() + 20_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The home screen's camera templates entry, and the screen that it starts. */
    private fun start(): CameraTemplatesMainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = app.getString(FeatureType.COOL_TEMPLATES.titleResId)
        // Picks the first clickable TextView whose text equals the feature's localized title.
        // first throws NoSuchElementException if the home screen shows none.
        AppWalk.views(main.window.decorView).first { it is TextView && it.text == title && it.hasOnClickListeners() }.performClick()
        // Robolectric doesn't launch the started activity, so the intent is read back from the
        // shadow. The templates screen is built from it and gets the same extras the home screen
        // set.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CameraTemplatesMainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(CameraTemplatesMainActivity::class.java, intent).setup().get()
    }

    /**
     * The fragment currently shown by the navigation graph. The !! fails the test if the nav host
     * has no primary fragment yet.
     */
    private fun CameraTemplatesMainActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.camera_templates_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Searches only the current destination's view, so an id that exists on another destination is
     * not found. requireView throws if that fragment has no view.
     */
    private fun <T : View> CameraTemplatesMainActivity.view(id: Int): T = current().requireView().findViewById(id)

    /** A red photo larger than the template, so it covers the template's window. */
    private fun redPhoto(): Uri {
        // Solid red, 800 × 800, saved as PNG at quality 100 in the cache directory. PNG is
        // lossless, so the decoded pixels stay exactly Color.RED.
        val bitmap = Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        val file = File(app.cacheDir, "red.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Home grid → first template → add the photo → Save: the composed file's path. */
    private fun CameraTemplatesMainActivity.compose(): String {
        // The grid may bind later, so the test waits until position 0 has a view holder before
        // clicking it.
        idleUntil { view<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0) != null }
        view<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(R.id.image).performClick()
        idleUntil { current().view?.findViewById<View>(R.id.btn_add_image)?.visibility == View.VISIBLE }
        view<View>(R.id.btn_add_image).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The add-image button starts a picker for a result. The test answers it itself with
        // RESULT_OK and the red photo's file Uri.
        val picker = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(redPhoto()))
        idleUntil { view<View>(R.id.btn_save).visibility == View.VISIBLE }
        val template = view<View>(R.id.img_template)
        // Two probe points are taken from the template view's layout box before Save. The window
        // point is at the horizontal centre, 45% down; the frame point is 3 px inside the left
        // edge at half height. For a view at left 0 and top 100 that is 400 × 600, they are (200,
        // 370) and (3, 400). The saved bitmap is later read at these same coordinates.
        composedWindow = intArrayOf(template.left + template.width / 2, template.top + template.height * 45 / 100)
        composedFrame = intArrayOf(template.left + 3, template.top + template.height / 2)
        view<View>(R.id.btn_save).performClick()
        idleUntil { current().view?.findViewById<View>(R.id.result_image) != null }
        // The composed file's path is read from the result destination's arguments under
        // "saved_path".
        return current().requireArguments().getString("saved_path")!!
    }

    private var composedWindow = IntArray(2)
    private var composedFrame = IntArray(2)

    @Test
    fun templateWithAPhotoIsComposedSavedToAppStorage() {
        // Set before start(), so the whole flow runs with an active purchase.
        CoreSharedPreferences.purchaseIsActive = true
        val activity = start()
        val path = activity.compose()

        // The window of the template shows the photo; the frame around it is the template's own.
        val composed = BitmapFactory.decodeFile(path)
        assertEquals(Color.RED, composed.getPixel(composedWindow[0], composedWindow[1]))
        val frame = composed.getPixel(composedFrame[0], composedFrame[1])
        assertNotEquals(Color.RED, frame)
        // A pixel that is not red but is fully opaque shows the template draws the frame there,
        // rather than leaving it transparent.
        assertEquals(255, Color.alpha(frame))

        activity.view<View>(R.id.save_button).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.camera_templates_saved_successfully) }
        // After the toast, exactly one file must exist in the folder named by
        // camera_templates_module_name under filesDir. single() fails on zero or several files,
        // and the equal length ties that file to the composed one.
        val saved = File(app.filesDir, app.getString(R.string.camera_templates_module_name)).listFiles()!!.single()
        assertEquals(File(path).length(), saved.length())
    }

    /** Two fingers down, the first lifted: the second one keeps moving the photo. */
    @Test
    fun theFingerLeftDownKeepsMoving() {
        // Builds an event whose pointers carry the given ids and x values. Their y values and the
        // event times stay 0, because the assertions read only x.
        fun event(action: Int, vararg pointers: Pair<Int, Float>): MotionEvent = MotionEvent.obtain(0, 0, action, pointers.size,
            pointers.map { MotionEvent.PointerProperties().apply { id = it.first } }.toTypedArray(),
            pointers.map { MotionEvent.PointerCoords().apply { x = it.second } }.toTypedArray(), 0, 0, 1f, 1f, 0, 0, 0, 0)
        val tracker = PointerTracker(5)
        tracker.updatePointers(event(MotionEvent.ACTION_DOWN, 0 to 10f))
        // The pointer index is shifted into the action, so this POINTER_DOWN refers to index 1,
        // which is pointer id 1 at x = 100.
        tracker.updatePointers(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0 to 10f, 1 to 100f))
        // This action has no index bits, so it refers to index 0: pointer id 0 is the one lifted.
        tracker.updatePointers(event(MotionEvent.ACTION_POINTER_UP, 0 to 10f, 1 to 100f))
        tracker.updatePointers(event(MotionEvent.ACTION_MOVE, 1 to 110f))
        tracker.updatePointers(event(MotionEvent.ACTION_MOVE, 1 to 120f))
        assertTrue(tracker.isActive(1))
        // The expected 10 equals pointer 1's last step, from 110 to 120.
        assertEquals(10f, tracker.getPointerVector(1).x)
    }

    @Test
    fun failedLoadShowsRetryThatLoadsAgain() {
        // Binding port 0 gets a free port from the system. Closing it at once leaves a URL with
        // nothing listening, so loads from it are expected to fail.
        val closed = ServerSocket(0).run { close(); "http://127.0.0.1:$localPort/" }
        RemoteConfig.update(mapOf(TemplateRepository.KEY_BASE_URL to closed))
        val activity = start()
        val switcher = activity.view<ViewSwitcher>(R.id.view_switcher)
        idleUntil { switcher.currentView.id == R.id.error_view }

        // Restores the working base URL before retry is tapped, so the second load can succeed.
        RemoteConfig.update(mapOf(TemplateRepository.KEY_BASE_URL to server.baseUrl))
        activity.view<View>(R.id.btn_retry).performClick()
        idleUntil { switcher.currentView.id == R.id.recycler_view }
        assertTrue(activity.view<RecyclerView>(R.id.recycler_view).adapter!!.itemCount > 0)
    }
}
