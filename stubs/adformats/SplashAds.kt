// Stand-in for the ad SDK's splash ad formats (interstitial on the first session, app-open
// later): each shows through its AdUnit, which completes at once.
package adformats

import adtypes.SplashAd
import adunits.AdUnit
import android.app.Activity

class InterstitialSplashAd(private val unit: AdUnit) : SplashAd {
    override fun show(activity: Activity, onDone: (Boolean) -> Unit) = unit.show(activity, "splash", onDone)
}

class AppOpenSplashAd(private val unit: AdUnit) : SplashAd {
    override fun show(activity: Activity, onDone: (Boolean) -> Unit) = unit.show(activity, "splash", onDone)
}
