// Stand-in for the ad SDK's ad unit (a remote-config unit key plus the app's FlowResolver gate).
// A fullscreen show completes at once and reports shown when the resolver lets it through; a
// native show leaves its layout empty and hidden and reports no ad.
package adunits

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import app.flow.FlowResolver
import com.helper.ads.library.core.utils.AdUtils

class AdUnit(val unitRemoteKey: String, private val resolver: FlowResolver) {
    fun show(activity: Activity, placement: String?, onComplete: (shown: Boolean) -> Unit) {
        if (resolver.resolve(activity) == FlowResolver.Result.Stop) {
            onComplete(false)
        } else {
            AdUtils.showInterstitial(activity, unitRemoteKey, placement.orEmpty()) { onComplete(true) }
        }
    }

    fun showNative(
        activity: Activity,
        layout: LinearLayout?,
        nativeLayout: Any,
        placement: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        layout?.visibility = View.GONE
        callback?.invoke(false)
    }
}
