/*
 * Runs the splash sequence once per activity instance in lifecycleScope: an optional IP check, a
 * progress count, the subclass's splash ad, then a hand-off to onboarding or main. Subclasses
 * supply the ad and the two target classes and may hook into the IP check and the progress
 * updates.
 */
package splash

import adtypes.SplashAd
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.media.RemoteConfig
import base.BaseActivity
import com.helper.ads.library.core.utils.CoreSharedPreferences
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The splash flow: the subclass's IP check (when check_ip is on), the loading
 * progress from 0 to 100, the splash ad, then the onboarding or the main screen.
 */
abstract class BaseSplashActivity : BaseActivity() {
    abstract fun createSplashAd(): SplashAd

    abstract fun getMainActivityClass(): Class<*>

    abstract fun getOnboardingActivityClass(): Class<*>

    /** Runs before the splash ad is shown; [check] tells that the IP check is switched on. */
    open suspend fun runIpCheck(check: Boolean) {}

    /** Called with each loading percent, 0 to 100. */
    open fun onProgressUpdate(percent: Int) {}

    private var flow: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialised here so the preferences are ready before shouldShowOnboarding reads
        // isFirstSession.
        CoreSharedPreferences.tryInit(this)
    }

    override fun onStart() {
        super.onStart()
        // Keeping the Job means a return to the foreground doesn't start a second run.
        // lifecycleScope cancels the Job on destroy.
        if (flow == null) flow = lifecycleScope.launch { runSplash() }
    }

    private suspend fun runSplash() {
        val check = RemoteConfig.getBoolean("check_ip")
        if (check) runIpCheck(check)
        // 0..100 in steps of 5 gives 21 updates (0, 5, …, 100) with 60 ms after each, about 1.26 s
        // in all.
        for (percent in 0..100 step PROGRESS_STEP) {
            onProgressUpdate(percent)
            delay(PROGRESS_STEP_MS)
        }
        // The next screen opens from the ad's callback, so the ad decides when the hand-off
        // happens.
        createSplashAd().show(this) { openNext() }
    }

    private fun openNext() {
        // A callback that arrives after the activity has finished does nothing.
        if (isFinishing || isDestroyed) return
        val next = if (shouldShowOnboarding()) getOnboardingActivityClass() else getMainActivityClass()
        // The extras (a notification's result data, for one) go on to the next screen.
        startActivity(Intent(this, next).apply { intent.extras?.let { putExtras(it) } })
        finish()
    }

    /**
     * The onboarding shows in the first session (until the main screen has been reached once),
     * unless on_boarding_launch_mode is "never".
     */
    private fun shouldShowOnboarding(): Boolean =
        RemoteConfig.getString("on_boarding_launch_mode") != "never" && CoreSharedPreferences.isFirstSession

    private companion object {
        const val PROGRESS_STEP = 5
        const val PROGRESS_STEP_MS = 60L
    }
}
