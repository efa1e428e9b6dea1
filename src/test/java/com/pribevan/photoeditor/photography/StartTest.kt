/*
 * Follows the launcher intent through splash, onboarding and home against the local content
 * server. It checks the splash title's single coloured span, the percent text and the content
 * request. A second test uses on_boarding_launch_mode to show when onboarding is skipped.
 */
package com.pribevan.photoeditor.photography

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import app.main.IdResources
import app.media.RemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherIntentLeadsThroughSplashAndOnboardingToTheHomeContent() {
        val server = AppWalk.startContent()
        try {
            val splash = AppWalk.launch()
            assertTrue(splash is SplashActivity)
            AppWalk.settle(300)
            val title = splash.findViewById<TextView>(IdResources.txt_app_name).text as Spanned
            // single() fails if the title carries zero or several ForegroundColorSpans, and the
            // text under the one span must read exactly "AI".
            val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
            assertEquals("AI", title.substring(title.getSpanStart(span), title.getSpanEnd(span)))
            // matches tests the whole string, so the text must be a percent sign followed only by
            // digits, such as "%42".
            assertTrue(splash.findViewById<TextView>(IdResources.txt_loading_percent).text.matches(Regex("%\\d+")))

            val onboarding = AppWalk.passSplash(splash)
            assertTrue(onboarding is AppOnboardingActivity)
            assertTrue(AppWalk.texts(onboarding).contains("Turn your photos into art"))

            val main = AppWalk.passOnboarding(onboarding)
            assertTrue(main is MainActivity)
            assertTrue(AppWalk.settle(10_000) { "Various Portraits" in AppWalk.texts(main) })
            // The home content must come from the local server, shown by its recorded request
            // path.
            assertTrue(server.requests.contains("/content.json"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun onboardingShowsOnlyInTheFirstSessionUnlessSwitchedOff() {
        // Without a content server, the test only checks which activity follows the splash.
        assertTrue(AppWalk.passSplash(AppWalk.launch()) is AppOnboardingActivity)

        RemoteConfig.update(mapOf("on_boarding_launch_mode" to "never"))
        // "never" skips onboarding even though this is still the first session.
        assertTrue(AppWalk.passSplash(AppWalk.launch()) is MainActivity)

        // The main screen has been reached once: later sessions start there.
        RemoteConfig.update(mapOf("on_boarding_launch_mode" to "always"))
        assertTrue(AppWalk.passSplash(AppWalk.launch()) is MainActivity)
    }
}
