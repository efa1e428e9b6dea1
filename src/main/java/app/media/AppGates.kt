/*
 * Declares the callback-style gates that modules call before going on: the purchase gate and the
 * interstitial gate. AdApplication only renames showInterstitial, so an implementer has to provide
 * showInterstitial alone.
 */
package app.media

import android.app.Activity
import android.os.Bundle
import com.helper.ads.library.core.utils.ConfigKeys
import host.HostActivity

/** The purchase gate under the name the face-swap module uses. */
interface ActionGate {
    fun runGated(activity: HostActivity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit)
}

/** Shows an interstitial and tells whether the caller may go on. */
interface AdCallbackHost {
    fun showInterstitial(activity: Activity, configKeys: ConfigKeys?, placement: String, onDone: (Boolean) -> Unit)
}

/** The same interstitial gate under the name the make-me-old module calls. */
interface AdApplication : AdCallbackHost {
    /**
     * A default method, so implementers of AdApplication need not override it.
     */
    fun showInterstitialAd(activity: Activity, configKeys: ConfigKeys?, placement: String, onDone: (Boolean) -> Unit) =
        showInterstitial(activity, configKeys, placement, onDone)
}
