/*
 * register reads the first-session flag once and returns an invoker; every call of that invoker
 * reuses the captured value.
 */
package tutorial

import android.app.Activity
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.showInterstitialAd

/**
 * The interstitial that follows the tutorial: shown once, when the main screen opens in the first
 * session (right after the onboarding). The registered invoker runs it and then hands the caller
 * whether the paywall-pro screen was shown by the ad flow (never, here).
 */
object TutorialInterstitial {
    fun register(activity: Activity): ((Boolean) -> Unit) -> Unit {
        // Read before the main screen marks the first session as over.
        val afterTutorial = CoreSharedPreferences.isFirstSession
        return { callback ->
            if (afterTutorial) {
                // Passes the ad enable key and the placement tag to the ad helper, whose finish
                // block then reports false to the caller.
                showInterstitialAd(activity, "app_inters_enable", "tutorial") {
                    callback(false)
                }
            }
        }
    }
}
