// Stand-in for the ad SDK's splash ad contract (the ad a splash screen shows before moving on).
package adtypes

import android.app.Activity

interface SplashAd {
    /** Shows the ad and then calls onDone(shown). */
    fun show(activity: Activity, onDone: (Boolean) -> Unit)
}
