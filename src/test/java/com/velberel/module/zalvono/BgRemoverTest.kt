/*
 * Drives the background remover from the home tile through the cropper, the cut-out editor and the
 * preview, and also calls ZalvoNo.removeBackground directly. setUp provides what the flow needs
 * under Robolectric: FakeMediaStore under the MediaStore authority, Picasso's provider, reported
 * free memory and a maximum texture size for the cropper. Every UI test starts with
 * cropperWithPhoto, which walks home, selection and gallery and hands the cropper a generated
 * red-on-white photo; settle then polls, advancing the looper, for results made on background
 * threads.
 */
package com.velberel.module.zalvono

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.main.FeatureType
import androidx.test.core.app.ApplicationProvider
import app.zalvono.ZalvoNo
import app.zalvono.ZalvoNoListener
import app.zalvono.data.CropResultHolder
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropperActivity
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import com.squareup.picasso.PicassoProvider
import com.velberel.module.hdcamerapro.FakeMediaStore
import com.velberel.module.zalvono.utils.StickerView
import holder.BitmapHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BgRemoverTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()
    private lateinit var store: FakeMediaStore

    @Before
    fun setUp() {
        store = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // A device starts the providers that the manifest declares (Picasso's among them); Robolectric leaves that to the test.
        val picasso = app.packageManager.getProviderInfo(ComponentName(app, PicassoProvider::class.java), 0)
        Robolectric.setupContentProvider(PicassoProvider::class.java, picasso.authority)
        // A device has free memory; Robolectric reports none, and the cut-out is skipped then.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1L shl 30 })
        // The cropper asks EGL for the GPU's largest texture, which the test JVM cannot load: give it a size.
        Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.setInt(null, 2048)
    }

    /**
     * Returns the first non-null value of until, or one last try after the deadline; null
     * therefore means it timed out, which callers catch with !! or assertNotNull. Each round
     * advances the looper clock 100 ms and sleeps 20 ms of real time.
     */
    private fun <T> settle(maxMs: Long = 5_000, until: () -> T?): T? {
        val end = System.currentTimeMillis() + maxMs
        while (System.currentTimeMillis() < end) {
            until()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return until()
    }

    /** A red square on a plain white ground. */
    private fun photo(size: Int = 80): Bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        // With the default size of 80 the square covers x and y from 20 through 59: (40, 40) is
        // red, while (2, 2) and (77, 40) stay white.
        for (x in size / 4 until size * 3 / 4) for (y in size / 4 until size * 3 / 4) setPixel(x, y, Color.RED)
    }

    /**
     * Every call rewrites the same file, photo.png in the cache directory.
     */
    private fun photoUri(): Uri = Uri.fromFile(File(app.cacheDir, "photo.png").apply {
        outputStream().use { photo().compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /** Home's tile -> selection -> gallery -> the cropper with the picked photo loaded. */
    private fun cropperWithPhoto(): CropperActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val title = app.getString(FeatureType.BG_CHANGER.titleResId)
        // The first TextView with the feature title that also has a click listener is the tile.
        AppWalk.views(home.window.decorView).first { it is TextView && it.text == title && it.hasOnClickListeners() }.performClick()
        // The selection activity is built from the intent home started, since Robolectric launches
        // nothing on its own.
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        selection.findViewById<View>(R.id.img_gallery).performClick()
        // The cropper is started after work that goes through the looper, so settle waits for the
        // start.
        val toCropper = settle { shadowOf(selection).nextStartedActivity }!!
        assertEquals(CropperActivity::class.java.name, toCropper.component?.className)
        val cropper = Robolectric.buildActivity(CropperActivity::class.java, toCropper).setup().get()
        // The cropper asks for a photo with ACTION_GET_CONTENT as soon as it is set up;
        // receiveResult answers with the generated file.
        val picker = shadowOf(cropper).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(cropper).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photoUri()))
        val view = cropper.findViewById<CropImageView>(R.id.cropImageView)
        // A non-null cropped image shows that the photo has finished loading into the crop view.
        assertNotNull(settle { view.getCroppedImage() })
        return cropper
    }

    /** Home's tile, Auto on the untouched window, a background from the "Nature" category, save:
     * the saved picture shows the cut-out over that background. */
    @Test
    fun tileToSavedResult() {
        val cropper = cropperWithPhoto()
        cropper.findViewById<View>(R.id.btnAuto).performClick()
        // The starts so far include the gallery picker's; the cut-out's is the editor.
        val toEditor = settle { generateSequence { shadowOf(cropper).nextStartedActivity }
            .firstOrNull { it.component?.className == BgRemovedActivity::class.java.name } }!!
        val editor = Robolectric.buildActivity(BgRemovedActivity::class.java, toEditor).setup().get()
        // A plain idle runs only tasks that are already due, without advancing the looper clock.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        val list = editor.findViewById<RecyclerView>(R.id.recyclerView)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "Nature"
        idle()
        // Its two backgrounds (no names), after the first one's copy that leads back to the categories.
        assertEquals(3, list.adapter!!.itemCount)
        // None of the visible items shows its name view.
        assertTrue((0 until list.childCount).none { list.getChildAt(it).findViewById<View>(R.id.name).isShown })
        // Position 2 is the second background, after the entry at position 0.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Settling until the wallpaper has a drawable makes sure the chosen background is applied
        // before the save.
        settle { editor.findViewById<ImageView>(R.id.img_wallpaper).drawable }
        editor.findViewById<View>(R.id.btnSave).performClick()
        // Robolectric lists every start of the test here; the editor's is the preview.
        val toPreview = settle(8_000) {
            generateSequence { shadowOf(editor).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == PreviewActivity::class.java.name }
        }!!
        assertEquals(PreviewActivity::class.java.name, toPreview.intent.component?.className)
        // The cut-out bitmap must be held in CropResultHolder for the preview screen.
        assertNotNull(CropResultHolder.croppedResultBitmap)
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, toPreview.intent).setup().get()
        // Share before a save starts nothing (the starts so far are dropped first).
        while (shadowOf(preview).nextStartedActivity != null) Unit
        preview.findViewById<View>(R.id.btn_share).performClick()
        assertNull(shadowOf(preview).nextStartedActivity)
        preview.findViewById<View>(R.id.btn_save).performClick()
        // The save inserts a row into the store, and the share button becomes visible once saving
        // is done.
        assertNotNull(settle { store.rows.firstOrNull() })
        settle { preview.findViewById<View>(R.id.btn_share).takeIf { it.visibility == View.VISIBLE } }
        // The saved image is read straight from the store's file for that row, cacheDir/media-<row
        // id>.
        val saved = BitmapFactory.decodeFile(File(app.cacheDir, "media-${store.rows.first().first.lastPathSegment}").path)
        val pixels = IntArray(saved.width * saved.height).also { saved.getPixels(it, 0, saved.width, 0, 0, saved.width, saved.height) }
        // The cut-out's red, and the tapped second Nature background's colour, not the first's.
        assertTrue(Color.RED in pixels && Color.rgb(0x28, 0x6e, 0xa0) in pixels && Color.rgb(0x3c, 0x96, 0x46) !in pixels)
        preview.findViewById<View>(R.id.btn_share).performClick()
        // The share opens a chooser whose EXTRA_INTENT is the send intent, and its stream must be
        // the saved row's Uri.
        val chooser = shadowOf(preview).nextStartedActivity
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        assertEquals(store.rows.first().first, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun autoCutOutClearsPlainBackground() {
        var result: Bitmap? = null
        // The listener keeps its own copy of the bitmap it receives; onFailure rethrows the
        // exception.
        ZalvoNo.removeBackground(app, photo(), false, object : ZalvoNoListener {
            override fun onSuccess(bitmap: Bitmap) { result = bitmap.copy(Bitmap.Config.ARGB_8888, false) }
            override fun onFailure(e: Exception) = throw e
        })
        val cut = settle { result }!!
        // On the 80 px photo, (2, 2) and (77, 40) lie in the white ground and must be transparent,
        // while (40, 40) lies in the red square and must stay opaque.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)))
        assertEquals(0, Color.alpha(cut.getPixel(77, 40)))
        assertEquals(255, Color.alpha(cut.getPixel(40, 40)))
    }

    @Test
    fun autoWithNoMemoryForTheCutOutSaysSoAndHidesTheSpinner() {
        val cropper = cropperWithPhoto()
        // Free memory is set to zero only after the cropper has loaded the photo, so it applies
        // just to the cut-out.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 0 })
        cropper.findViewById<View>(R.id.btnAuto).performClick()
        val message = app.getString(R.string.background_remover_couldn_t_crop_image)
        // settle waits for this exact toast text, so earlier toasts do not count.
        assertEquals(message, settle { ShadowToast.getTextOfLatestToast().takeIf { it == message } })
        assertEquals(View.GONE, cropper.findViewById<View>(R.id.llProgressBar).visibility)
    }

    @Test
    fun rectangleAfterCircleSavesARectangle() {
        val cropper = cropperWithPhoto()
        cropper.findViewById<View>(R.id.btnCircle).performClick()
        cropper.findViewById<View>(R.id.btnRectangle).performClick()
        cropper.findViewById<View>(R.id.imgSave).performClick()
        val toEditor = shadowOf(cropper).nextStartedActivity
        assertEquals(BgRemovedActivity::class.java.name, toEditor.component?.className)
        // The default of true means a missing extra also fails, so the flag must be present and
        // false.
        assertEquals(false, toEditor.getBooleanExtra("isCircle", true))
    }

    @Test
    fun circleCropGivesCircularSticker() {
        val cropper = cropperWithPhoto()
        cropper.findViewById<View>(R.id.btnCircle).performClick()
        cropper.findViewById<View>(R.id.imgSave).performClick()
        val toEditor = shadowOf(cropper).nextStartedActivity
        // The default of false means the flag must be present and true.
        assertTrue(toEditor.getBooleanExtra("isCircle", false))
        assertNotNull(BitmapHolder.stored)
        val editor = Robolectric.buildActivity(BgRemovedActivity::class.java, toEditor).setup().get()
        // The editor's fl_canvas must hold exactly one StickerView.
        val sticker = editor.findViewById<View>(R.id.fl_canvas).let { it as android.view.ViewGroup }
            .let { canvas -> (0 until canvas.childCount).map { canvas.getChildAt(it) }.filterIsInstance<StickerView>().single() }
        // The sticker's own image (the canvas draws it as is).
        val image = StickerView::class.java.getDeclaredField("sticker").apply { isAccessible = true }.get(sticker) as Bitmap
        val r = image.width / 2
        assertEquals(image.width, image.height)
        assertEquals(0, Color.alpha(image.getPixel(1, 1)))
        assertEquals(0, Color.alpha(image.getPixel(image.width - 2, image.height - 2)))
        assertEquals(255, Color.alpha(image.getPixel(r, 1)))
        // In a square of side w with r = w / 2, the points (1, 1) and (w - 2, h - 2) lie outside
        // the inscribed circle and must be transparent; (r, 1) at the top edge and (r, r) at the
        // centre lie inside and must be opaque.
        assertEquals(255, Color.alpha(image.getPixel(r, r)))
    }
}
