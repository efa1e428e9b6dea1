// Stand-in for the Adapty billing SDK (not served here). No store is reachable: the profile has
// no active access level (unpaid), and paywalls, products and view configurations answer an
// UNAVAILABLE error. Integration ids and attribution are accepted and dropped.
package com.adapty

import android.content.Context
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyError
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import kotlin.time.Duration

object Adapty {
    fun activate(context: Context, config: AdaptyConfig) = Unit

    fun setLogLevel(level: AdaptyLogLevel) = Unit

    fun setIntegrationIdentifier(key: String, value: String, callback: (AdaptyError?) -> Unit) = callback(null)

    fun updateAttribution(attribution: Any, source: String, callback: (AdaptyError?) -> Unit) = callback(null)

    /**
     * Always fails with UNAVAILABLE, unlike Adapty, which loads the paywall from its server.
     */
    fun getPaywall(placementId: String, locale: String?, loadTimeout: Duration, callback: ResultCallback<AdaptyPaywall>) =
        callback.onResult(AdaptyResult.Error(AdaptyError.unavailable()))

    /**
     * Always a profile without access levels, unlike the profile Adapty fetches.
     */
    fun getProfile(callback: ResultCallback<AdaptyProfile>) =
        callback.onResult(AdaptyResult.Success(AdaptyProfile(emptyMap(), null)))

    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) =
        callback.onResult(AdaptyResult.Error(AdaptyError.unavailable()))
}
