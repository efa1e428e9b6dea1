/*
 * Declares the ad and paywall calls that a module makes through the application. Each call reports
 * its end through a callback rather than a return value, so callers continue inside that callback.
 */
package addisplay

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import host.HostActivity

/** The ads and the paywall that the application shows on behalf of the modules. */
interface AdDisplayer {
    fun showNativeAd(activity: Activity, layout: LinearLayout?)

    /** The rewarded gate: onCompleted(true) lets the caller go on. */
    fun showRewardedAd(activity: HostActivity, bundle: Bundle?, tag: String, onCompleted: (Boolean) -> Unit)

    /** Shows the paywall; completedCallback runs when it closes. */
    fun showPaywall(activity: Activity, completedCallback: () -> Unit)
}
