/*
 * Tests the settings screen: reaching it from the home drawer, the notification switch bound to
 * ConsentPreferences, and the promo dialog opened by holding the toolbar title. The hold tests
 * send raw touch events and advance the paused main looper's clock with idleFor. Timing therefore
 * follows tester_mode_activation_delay exactly rather than wall time.
 */
package com.pribevan.photoeditor.photography.presentation

import Ce.a_2
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.credits.CreditRepository
import app.media.RemoteConfig
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.pribevan.photoeditor.photography.AppWalk
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import consent.ConsentPreferences
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so every use fetches the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Each call builds a new activity driven through create, start and resume, which lets a test
     * reopen the screen to read persisted state.
     */
    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun SettingsActivity.touchTitle(action: Int) {
        // Builds an event with zero down and event times at point (1, 1) inside the title; only
        // the action differs between calls.
        binding.txtToolbarTitle.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
    }

    @Test
    fun opensFromTheHomeDrawer() {
        val server = AppWalk.startContent()
        CoreSharedPreferences.updateFirstSessionShowMain()
        val main = AppWalk.start(Intent(app, MainActivity::class.java))
        AppWalk.settle(2_000)
        AppWalk.views(main.window.decorView)
            .first { it is TextView && it.text == app.getString(R.string.feature_settings) }
            .performClick()
        assertTrue(AppWalk.next(main) is SettingsActivity)
        server.stop()
    }

    @Test
    fun notificationSwitchFollowsThePreference() {
        ConsentPreferences.setConsent(app, true)
        val activity = open()
        assertTrue(activity.binding.switchNotification.isChecked)
        activity.binding.switchNotification.performClick()
        assertEquals(false, ConsentPreferences(app).value)
        // A newly opened activity reads the stored preference, so the switched-off state must
        // survive reopening.
        assertFalse(open().binding.switchNotification.isChecked)
    }

    @Test
    fun holdingTheTitleOpensThePromoDialogWhichRefusesCodes() {
        val delay = RemoteConfig.getLong("tester_mode_activation_delay")
        val activity = open()
        activity.touchTitle(MotionEvent.ACTION_DOWN)
        // Advancing the clock by exactly the delay while the finger stays down is enough for the
        // dialog; getLatestDialog must then be non-null.
        looper.idleFor(Duration.ofMillis(delay))
        val dialog = ShadowDialog.getLatestDialog()!!
        val yes = dialog.findViewById<android.view.View>(R.id.btn_yes)

        yes.performClick() // shows the code field
        // The second click with the code field still empty must show a toast equal to the string
        // a_2.a returns for that key.
        yes.performClick()
        assertEquals(a_2.a(-925729206809L), ShadowToast.getTextOfLatestToast())

        dialog.findViewById<EditText>(R.id.et_promo_code).setText("FREE100")
        yes.performClick()
        // Runs the work the click queued on the main thread before the toast is read.
        looper.idle()
        assertEquals(a_2.a(-311548883481L), ShadowToast.getTextOfLatestToast())
        // The dialog stays open and the credit balance stays 0 after the code is refused.
        assertTrue(dialog.isShowing)
        assertEquals(0, runBlocking { CreditRepository.getCredits(app) })
    }

    @Test
    fun aShorterHoldOpensNothing() {
        val delay = RemoteConfig.getLong("tester_mode_activation_delay")
        val activity = open()
        activity.touchTitle(MotionEvent.ACTION_DOWN)
        // The release comes 100 ms early, and the clock then runs a further full delay. With a
        // 1000 ms delay the finger lifts at 900 and time reaches 1900, proving the trigger was
        // cancelled rather than late.
        looper.idleFor(Duration.ofMillis(delay - 100))
        activity.touchTitle(MotionEvent.ACTION_UP)
        looper.idleFor(Duration.ofMillis(delay))
        assertNull(ShadowDialog.getLatestDialog())
    }
}
