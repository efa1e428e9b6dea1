// Stand-in for the ad-revenue reporter of the analytics SDK: revenue goes to the in-memory log
// of media.Analytics.
package appconfig

import androidx.core.os.bundleOf
import media.Analytics

object RevenueReporter {
    fun track(revenue: Double) = Analytics.logEvent("ad_revenue", bundleOf("revenue" to revenue))
}
