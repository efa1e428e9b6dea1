/*
 * Drives the aging feature end to end under Robolectric. It goes from the main screen's tile
 * through the photo picker, the face screen's filter and the following screens to the final save,
 * then reads back the one row the fake media provider received. It also runs the face filter
 * directly on an ML Kit face and checks both ways the face screen falls back when there is no
 * usable face. The helpers depend on order: setUp registers the provider before any save, and pick
 * expects the picker dialog to be the nav host's last fragment. Every wait polls the main looper
 * until its condition holds and fails after 30 seconds.
 */
package com.lib.module.transformationaging

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.main.FeatureType
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.lib.module.transformationaging.fragments.AgingFinalFragment
import com.lib.module.transformationaging.fragments.AgingFirstFragment
import com.lib.module.transformationaging.utils.FaceFilter
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.velberel.module.hdcamerapro.FakeMediaStore
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import adcore.AdEvents
import ads.AdType
import ui.rewarded.RewardedAdDialog
import org.robolectric.shadows.ShadowToast

/**
 * Native graphics mode makes Canvas drawing and getPixel produce real colours, which the pixel
 * comparisons below depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AgingTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private lateinit var store: FakeMediaStore

    @Before
    fun setUp() {
        CoreSharedPreferences.tryInit(app)
        // Registers the fake provider under the MediaStore authority, so the gallery insert made
        // on save lands in store.rows.
        store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
    }

    /**
     * Work finishing off the main thread needs polling rather than one idle: each round drains the
     * main looper, checks the condition, then sleeps 20 ms; 30_000_000_000 ns is 30 s.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** A blue photo; with a face, one skin-coloured oval with dark eyes and mouth in its middle. */
    private fun photo(withFace: Boolean): Bitmap {
        // The oval spans x 130 to 270 and y 90 to 300 around the centre (200, 195), so (200, 130)
        // lies inside the face, clear of eyes and mouth, and (10, 10) lies on the blue background;
        // the first test compares those two points.
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 90, 160)) }
        if (withFace) {
            val canvas = Canvas(bitmap)
            canvas.drawOval(130f, 90f, 270f, 300f, Paint().apply { color = Color.rgb(224, 172, 140) })
            val dark = Paint().apply { color = Color.rgb(30, 20, 20) }
            canvas.drawCircle(170f, 170f, 10f, dark)
            canvas.drawCircle(230f, 170f, 10f, dark)
            canvas.drawRect(180f, 245f, 220f, 255f, dark)
        }
        return bitmap
    }

    /**
     * PNG is lossless, so the picked image keeps exact pixels; every call overwrites the same
     * cache file, and the file Uri is what the picker result carries.
     */
    private fun save(bitmap: Bitmap): Uri {
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * The cast fails with ClassCastException if the container holds anything but a
     * NavHostFragment.
     */
    private fun AgingMainActivity.host() =
        supportFragmentManager.findFragmentById(R.id.aging_fragment_container) as NavHostFragment

    /**
     * The last child fragment is the screen or dialog on top; last() throws when the host has none
     * yet.
     */
    private fun AgingMainActivity.current(): Fragment = host().childFragmentManager.fragments.last()

    /**
     * requireView throws until the fragment's view exists, which is why callers wait before
     * clicking.
     */
    private fun AgingMainActivity.click(id: Int) = current().requireView().findViewById<View>(id).performClick()

    /** The picker dialog's gallery entry, answered with the photo: the face screen. */
    private fun AgingMainActivity.pick(photo: Bitmap) {
        // The picker dialog opens on its own once the activity starts; clicking before its view
        // exists would throw.
        idleUntil { current() is DialogFragment && current().view != null }
        click(R.id.relativeLayout5)
        shadowOf(Looper.getMainLooper()).idle()
        // Taking the intent consumes it, so the assertion and the answer below use the one the
        // gallery click started.
        val picker = shadowOf(this).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Answers the gallery request as if a photo were chosen; the idle after it delivers the
        // result so the face screen opens.
        shadowOf(this).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(save(photo)))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun makeMeOldTileAgesTheFaceAndSavesItToTheGallery() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = app.getString(FeatureType.MAKE_ME_OLD.titleResId)
        // Matches on the MAKE_ME_OLD title and requires a click listener, so a plain label with
        // the same text is passed over.
        AppWalk.views(main.window.decorView).first { it is TextView && it.text == title && it.hasOnClickListeners() }.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AgingMainActivity::class.java.name, intent.component?.className)
        // Building from the very intent the tile started carries over whatever extras it set.
        val activity = Robolectric.buildActivity(AgingMainActivity::class.java, intent).setup().get()

        val source = photo(withFace = true)
        activity.pick(source)
        // The apply button becomes visible only once the face screen has its face, so this is the
        // wait for detection.
        idleUntil { (activity.current() as? AgingFirstFragment)?.view?.findViewById<View>(R.id.btn_apply_filter)?.visibility == View.VISIBLE }
        activity.click(R.id.btn_apply_filter)
        idleUntil { activity.current().requireView().findViewById<View>(R.id.btn_next).visibility == View.VISIBLE }
        activity.click(R.id.btn_next)
        // The later screens are awaited only until their buttons exist, since those buttons are
        // there as soon as the view is.
        idleUntil { activity.current().view?.findViewById<View>(R.id.savebutton) != null }
        activity.click(R.id.savebutton)
        idleUntil { activity.current().view?.findViewById<View>(R.id.next_button) != null }
        activity.click(R.id.next_button)
        idleUntil { activity.current() is AgingFinalFragment && activity.current().view != null }
        // Save runs after an interstitial, with no rewarded dialog (and no purchase).
        val ads = mutableListOf<AdType>()
        // Registered only now, so ads shown earlier in the flow are not counted; exactly one
        // interstitial is expected.
        AdEvents.instance.addListener { _, type -> ads += type }
        activity.click(R.id.save_button)
        // The success toast is the sign that the save has finished.
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.aging_str_save_t_gallery) }
        assertEquals(listOf(AdType.INTERS), ads)
        assertTrue(activity.supportFragmentManager.fragments.none { it is RewardedAdDialog })

        // The gallery holds the aged photo: the face changed, the background did not.
        val (uri, _) = store.rows.single()
        val saved = app.contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
        assertEquals(source.width, saved.width)
        // The face pixel must differ and the background pixel must match exactly, which the
        // lossless PNG keeps possible.
        assertTrue(saved.getPixel(200, 130) != source.getPixel(200, 130))
        assertEquals(source.getPixel(10, 10), saved.getPixel(10, 10))
    }

    @Test
    fun filterChangesTheFaceAndLeavesTheRestAlone() {
        val source = photo(withFace = true)
        val options = FaceDetectorOptions.Builder()
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
            .build()
        // single() requires exactly one face in the drawn oval.
        val face = FaceDetection.getClient(options).process(InputImage.fromBitmap(source, 0)).result.single()
        val filter = FaceFilter(app)
        // Face data must be set before applyFilter, and finalImage is read only after it.
        filter.setFaceData(face, source)
        filter.applyFilter()
        val aged = filter.finalImage!!

        val box = face.boundingBox
        var changedInside = 0
        // Scans the inner half of the box by trimming a quarter from each side; for a 140 by 200
        // box that is 70 by 100, 7000 pixels, equal to width times height over 4.
        for (y in box.top + box.height() / 4 until box.bottom - box.height() / 4) for (x in box.left + box.width() / 4 until box.right - box.width() / 4) {
            if (aged.getPixel(x, y) != source.getPixel(x, y)) changedInside++
        }
        // More than 80 percent of that inner area must change, so above 5600 pixels in the
        // example.
        assertTrue(changedInside > box.width() * box.height() / 4 * 0.8)

        // inset(-4, -4) grows the box by 4 px on every side; each pixel outside it must be
        // unchanged, and the message names the first one that is not.
        val near = Rect(box).apply { inset(-4, -4) }
        for (y in 0 until source.height) for (x in 0 until source.width) {
            if (!near.contains(x, y)) assertEquals("($x, $y)", source.getPixel(x, y), aged.getPixel(x, y))
        }
    }

    @Test
    fun faceScreenWithoutAPhotoGoesBackWithTheToast() {
        val activity = Robolectric.buildActivity(AgingMainActivity::class.java).setup().get()
        idleUntil { activity.current() is DialogFragment && activity.current().view != null }
        // Navigates to the face screen without picking any photo, which must still end in the
        // no-face toast.
        activity.host().navController.navigate(R.id.navigation_first)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.aging_str_no_face_detected) }
    }

    @Test
    fun photoWithoutAFaceGoesBackWithTheToast() {
        val activity = Robolectric.buildActivity(AgingMainActivity::class.java).setup().get()
        activity.pick(photo(withFace = false))
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.aging_str_no_face_detected) }
        // Up from the only screen on the stack: the picker opens again in place of this activity.
        assertTrue(activity.isFinishing)
        // Only the new picker activity is checked; it is started as the old one finishes.
        assertEquals(AgingMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
