/*
 * Tests text-to-image end to end with native graphics. The home screen's entry starts
 * ImageGenerationMainActivity, whose NavHostFragment switches between a request fragment and a
 * result fragment. Before each test a local Imagen server is started and its URL stored as
 * imagen_base_url. CoreSharedPreferences.purchaseIsActive decides whether Generate runs or opens
 * the paywall. Helpers reach through the nav host to the current fragment's binding. idleUntil
 * alternates looper idling with real sleeps because network, translation and decoding finish off
 * the main thread.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.imagegen.StatusMessage
import app.imagegen.TextTranslator
import app.main.encodeImageToBase64
import app.media.RemoteConfig
import com.google.android.material.button.MaterialButton
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import com.pribevan.photoeditor.photography.presentation.appgallery.AppGalleryActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import media.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import vertexai.ImagenServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageGenerationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun pointAtStandIn() {
        // ImagenServer.start() returns the base URL, and storing it here points every request of
        // the test at the local server.
        RemoteConfig.update(mapOf("imagen_base_url" to ImagenServer.start()))
        CoreSharedPreferences.tryInit(app)
    }

    /**
     * The deadline is in nanoseconds: the default 20 seconds gives 20 000 000 000. The condition
     * is tested after each idle so posted work runs first. Reaching the deadline throws
     * AssertionError.
     */
    private fun idleUntil(seconds: Long = 20, done: () -> Boolean) {
        val end = System.nanoTime() + seconds * 1_000_000_000
        while (System.nanoTime() < end) {
            looper.idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    /** The app's home screen, its text-to-image entry, and the screen that it starts. */
    private fun openFromHome(): ImageGenerationMainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        looper.idle()
        main.findViewById<View>(R.id.btn_text_to_image).performClick()
        // The click only records the started intent, which then builds the target activity so it
        // receives the same extras.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(ImageGenerationMainActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ImageGenerationMainActivity::class.java, intent).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    private fun windowViews(): List<View> = WindowManagerGlobal::class.java.getDeclaredField("mViews")
        .apply { isAccessible = true }.get(WindowManagerGlobal.getInstance()) as List<View>

    /**
     * Depth-first search that returns the first matching view, starting with this one; a leaf that
     * does not match gives null.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this else
        (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(match) } }

    private fun ImageGenerationMainActivity.host() =
        supportFragmentManager.findFragmentById(R.id.image_generation_fragment_container) as NavHostFragment

    /**
     * The fragment the NavController currently shows; !! fails when none is set.
     */
    private fun ImageGenerationMainActivity.current(): Fragment = host().childFragmentManager.primaryNavigationFragment!!

    private fun ImageGenerationMainActivity.destination() = host().navController.currentDestination?.id

    /**
     * The cast throws while the result fragment is showing, so this is only usable on the request
     * screen.
     */
    private fun ImageGenerationMainActivity.request() = (current() as ImageGenerationRequestFragment).binding!!

    private fun ImageGenerationMainActivity.generate(prompt: String) {
        request().etPrompt.setText(prompt)
        request().generateLayout.performClick()
        // Idling runs the click's immediate effects, such as the switch to the progress view or
        // the paywall dialog.
        looper.idle()
    }

    /**
     * False rather than throwing while navigation is still on the request screen, since the safe
     * cast then gives null.
     */
    private fun ImageGenerationMainActivity.resultShown(): Boolean =
        destination() == R.id.imageGenerationResultFragment &&
            (current() as? ImageGenerationResultFragment)?.binding?.img?.drawable != null

    @Test
    fun englishPromptGivesAnImageOfTheChosenSizeThatSavesToTheAppGallery() {
        CoreSharedPreferences.purchaseIsActive = true
        val activity = openFromHome()
        activity.request().recyclerSize.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // 16:9
        activity.generate("A red fox in a snowy forest")
        assertEquals(activity.request().progressLayout, activity.request().switcherGenerate.currentView)

        idleUntil { activity.resultShown() }
        val result = activity.current() as ImageGenerationResultFragment
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(result.file.path, bounds)
        // 512 by 288 is 16:9 (512 / 16 = 32, and 32 × 9 = 288). inJustDecodeBounds reads only the
        // header, so no bitmap is built.
        assertEquals(512 to 288, bounds.outWidth to bounds.outHeight)
        assertEquals("512:288", (result.binding!!.img.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)

        // Saving opens AppGalleryActivity focused on the copy in the gallery folder. Equal bytes
        // show the file was copied, not re-encoded.
        result.binding!!.imgSaveToInternal.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val gallery = shadowOf(activity).nextStartedActivity
        assertEquals(AppGalleryActivity::class.java.name, gallery.component?.className)
        val saved = File(gallery.getStringExtra("KEY_FOCUS_PATH")!!)
        assertEquals(File(app.filesDir, app.getString(R.string.app_name_for_folder)), saved.parentFile)
        assertTrue(saved.readBytes().contentEquals(result.file.readBytes()))

        result.binding!!.imgShare.performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity?.action)
    }

    @Test
    fun saveBeforeTheResultFileHasLoadedDoesNothing() {
        val activity = openFromHome()
        // Navigates straight to the result screen with no generated image, so the result's file
        // has not been loaded.
        activity.host().navController.navigate(R.id.imageGenerationResultFragment)
        looper.idle()
        var crash: Throwable? = null
        // An exception raised from the click's posted work would reach the thread's uncaught
        // handler rather than the caller, so it is captured there. The handler is cleared again
        // before asserting.
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crash = e }
        (activity.current() as ImageGenerationResultFragment).binding!!.imgSaveToInternal.performClick()
        looper.idle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertNull(crash)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun failedTranslationAndUnreadableReferenceImageGiveNoValue() {
        // German's model was never downloaded, so the translation task fails. Its listeners run on
        // the main looper, so the flow is collected off it.
        var status: StatusMessage? = null
        // first() waits only for the first status the flow emits.
        CoroutineScope(Dispatchers.IO).launch { status = TextTranslator("de").translateText("Katze am Meer").first() }
        idleUntil { status != null }
        assertEquals(StatusMessage.ErrorStatus(R.string.image_generation_language_translation_error_while_translating), status)
        val notAnImage = File(app.cacheDir, "notes.png").apply { writeText("not an image") }
        // A text file decodes to no bitmap, so the encoder returns null.
        assertNull(encodeImageToBase64(Uri.fromFile(notAnImage), app))
    }

    @Test
    fun withoutPurchaseGenerateOpensThePaywall() {
        val activity = openFromHome()
        activity.generate("A red fox in a snowy forest")
        val paywall = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(paywall.isShowing)
        // The paywall message names the image_generation feature. Generate stays on its idle
        // layout, so no request started.
        assertTrue(shadowOf(paywall).message.contains("image_generation"))
        assertEquals(activity.request().generateLayout, activity.request().switcherGenerate.currentView)
    }

    @Test
    fun aReferenceImageWithoutAPromptAsksForThePrompt() {
        val activity = openFromHome()
        // Before a prompt or reference image exists, the generate switcher is hidden.
        assertTrue(activity.request().switcherGenerate.isInvisible)
        val photo = File(app.cacheDir, "reference.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        activity.request().addReferenceImageButton.performClick()
        looper.idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        // Feeding RESULT_OK with the PNG's file URI back to the activity acts as the picker's
        // answer.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        looper.idle()
        assertEquals(app.getString(R.string.image_generation_please_enter_your_prompt), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.request().etPrompt.hasFocus())
        assertTrue(activity.request().switcherGenerate.isInvisible)
    }

    /** Russian is identified; its missing model opens the language pack dialog, which downloads it;
     * the next Generate translates the prompt, and the result's report carries the translation. */
    @Test
    fun aNonEnglishPromptGetsItsLanguagePackAndIsTranslated() {
        CoreSharedPreferences.purchaseIsActive = true
        val activity = openFromHome()
        // Kept before generating because the language pack dialog is added to this fragment's
        // parent manager.
        val requestFragment = activity.current()
        activity.generate("Кошка на море")
        idleUntil { requestFragment.parentFragmentManager.fragments.any { it is LanguagePackDialogFragment } }
        val dialog = requestFragment.parentFragmentManager.fragments.filterIsInstance<LanguagePackDialogFragment>().single()
        // Waits until the dialog shows its downloaded layout; by then Generate must be back on its
        // idle layout.
        idleUntil { dialog.binding?.switcher?.currentView == dialog.binding?.downloadedLayout }
        assertEquals(activity.request().generateLayout, activity.request().switcherGenerate.currentView)
        dialog.binding!!.closeImage.performClick()
        looper.idle()

        activity.request().generateLayout.performClick()
        idleUntil { activity.resultShown() }
        val result = activity.current() as ImageGenerationResultFragment
        result.binding!!.imgReport.performClick()
        looper.idle()
        windowViews().last().find { it is MaterialButton }!!.performClick() // the report drop-down
        assertEquals(app.getString(R.string.report_sent_successfully), ShadowToast.getTextOfLatestToast())
        // The report event must carry the translated English prompt rather than the Russian text.
        assertEquals("report_clicked", Analytics.events.last().name)
        assertEquals("cat on sea", Analytics.events.last().params?.getString("prompt"))
    }

    @Test
    fun aBlockedPromptShowsTheSensitiveContentMessage() {
        CoreSharedPreferences.purchaseIsActive = true
        val activity = openFromHome()
        activity.generate("a knife covered in blood")
        val message = app.getString(R.string.image_generation_sensitive_content_detected)
        idleUntil { ShadowToast.getTextOfLatestToast() == message }
        // After the sensitive-content toast, navigation stays on the request screen and Generate
        // returns to its idle layout.
        assertEquals(R.id.imageGenerationRequestFragment, activity.destination())
        assertEquals(activity.request().generateLayout, activity.request().switcherGenerate.currentView)
    }
}
