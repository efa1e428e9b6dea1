// Stand-in for the ad SDK's controller that follows the app's activities to place app-open and
// banner ads. No ad network is reachable here, so it places none: every hook is a no-op.
package adcontrol

import ads.AdType
import android.app.Activity
import java.lang.ref.WeakReference

class AdsController(
    val isPrimaryProcess: Boolean,
    val mainActivity: Class<out Activity>,
    val adsConfig: AdsConfigBuilder
) {
    fun onFullscreenItemShowed(ref: WeakReference<*>, type: AdType) = Unit
    fun onMainActivityCreated(activity: Activity) = Unit
    fun onActivityCreated(activity: Activity) = Unit
    fun onActivityResumed(activity: Activity) = Unit
    fun onMainActivityDestroyed(activity: Activity) = Unit
}
