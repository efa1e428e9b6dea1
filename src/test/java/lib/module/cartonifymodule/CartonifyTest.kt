/*
 * Runs the cartoonify feature end to end under Robolectric. A grey ramp photo is picked from the
 * gallery, confirmed on the preview and uploaded to a CartoonServer started with each test
 * instance. The success test checks that the returned image is posterized into even steps and that
 * download reports success. The failure test points the base URL at a closed port and expects an
 * error toast and a return to the preview. Screens are reached through the nav host's primary
 * fragment, and idleUntil polls for the asynchronous steps.
 */
package lib.module.cartonifymodule

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.main.FeatureType
import app.media.RemoteConfig
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import cartoon.CartoonServer
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.R
import java.io.File
import java.net.ServerSocket
import lib.module.cartonifymodule.presentation.CartonifyFragmentPreview
import lib.module.cartonifymodule.presentation.CartonifyFragmentResult
import lib.module.cartonifymodule.presentation.CartonifyMainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import processing.Presenter

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CartonifyTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val server = CartoonServer.start(app)

    @Before
    fun setUp() {
        // Presenter's base URL key points at this instance's server, and purchaseIsActive is set
        // for every test in this class.
        RemoteConfig.update(mapOf(Presenter.KEY_BASE_URL to server.baseUrl))
        CoreSharedPreferences.tryInit(app)
        CoreSharedPreferences.purchaseIsActive = true
    }

    @After
    fun stop() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        // Polls for up to 20 s, idling the main looper and sleeping 20 ms between checks. On
        // timeout it throws AssertionError.
        val end = System.nanoTime() + 20_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** A horizontal grey ramp: smooth, so posterizing it changes most pixels. */
    private fun photo(): Uri {
        val bitmap = Bitmap.createBitmap(256, 64, Bitmap.Config.ARGB_8888)
        // Column x holds grey level x, from 0 to 255, the same down each column, so a pixel's
        // expected value depends only on x.
        for (x in 0 until 256) for (y in 0 until 64) bitmap.setPixel(x, y, Color.rgb(x, x, x))
        val file = File(app.cacheDir, "ramp.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun CartonifyMainActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.face_swap_fragment_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Clicks inside the current destination, then drains the main looper so any navigation the
     * click triggers has run before the next lookup.
     */
    private fun CartonifyMainActivity.click(id: Int) {
        current().requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Home's cartoonify entry → selection → gallery → preview → Done: the request screen uploads the photo. */
    private fun sendPhoto(): CartonifyMainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = app.getString(FeatureType.CARTOONIFY.titleResId)
        AppWalk.views(main.window.decorView).first { it is TextView && it.text == title && it.hasOnClickListeners() }.performClick()
        // Builds the cartoonify screen from the intent the home entry started, because Robolectric
        // doesn't launch it.
        val activity = Robolectric.buildActivity(CartonifyMainActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        activity.click(R.id.btn_gallery)
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo()))
        // The test must wait here before tapping Done, because the preview destination appears
        // only after the picked photo's result is handled.
        idleUntil { activity.current() is CartonifyFragmentPreview }
        activity.click(R.id.btn_done)
        return activity
    }

    @Test
    fun photoComesBackAsACartoonThatDownloads() {
        val activity = sendPhoto()
        // Waits for both the result destination and its download button to be enabled.
        idleUntil { activity.current() is CartonifyFragmentResult && activity.current().view?.findViewById<View>(R.id.btn_download)?.isEnabled == true }

        // "files_path" names a folder, and single() requires it to hold exactly one image.
        val folder = activity.current().requireArguments().getString("files_path")!!
        val cartoon = BitmapFactory.decodeFile(File(folder).listFiles()!!.single().path)
        // The expected colour floors x to a multiple of step by integer division. With a step of
        // 64, x = 100 gives 100 / 64 * 64 = 64, and x = 200 gives 192. Row 32 is the middle of the
        // 64-pixel height.
        val step = 256 / CartoonServer.LEVELS
        for (x in listOf(10, 100, 200)) assertEquals(Color.rgb(x / step * step, x / step * step, x / step * step), cartoon.getPixel(x, 32))

        activity.click(R.id.btn_download)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.cartonify_module_saved_successfully) }
    }

    @Test
    fun uploadErrorGoesBackWithAToast() {
        // A port that was bound and then closed, so the upload is expected to fail.
        val closed = ServerSocket(0).run { close(); "http://127.0.0.1:$localPort/" }
        RemoteConfig.update(mapOf(Presenter.KEY_BASE_URL to closed))
        val activity = sendPhoto()
        // The error toast comes first, and then the flow must return to the preview destination.
        idleUntil { ShadowToast.showedToast(app.getString(R.string.cartonify_module_an_error_occurred_please_try_again)) }
        idleUntil { activity.current() is CartonifyFragmentPreview }
    }
}
