// Stand-in for the ad SDK's interstitial manager bound to one unit key: the interstitial
// completes at once (see com.helper.ads.library.core.utils.AdUtils).
package ads

import android.app.Activity
import com.helper.ads.library.core.utils.AdUtils

class InterstitialAdManager(val unitKey: String) {
    fun show(activity: Activity, unitId: String?, enableKey: String?, placement: String, onDismiss: () -> Unit) =
        AdUtils.showInterstitial(activity, enableKey, placement, onDismiss)
}
