// Stand-in for the ad SDK's interstitial/banner helper object (imported by the app under several
// names: AdUtils, AdHelper, AdsHelper, AdsManager, AdsUtils, InterstitialHelper,
// InterstitialUtils). No ad network is reachable here: an interstitial "shows" at once, reports
// itself to AdEvents and runs the caller's completion; a rewarded preload reports loaded.
package com.helper.ads.library.core.utils

import adcore.AdEvents
import ads.AdType
import android.app.Activity
import androidx.fragment.app.Fragment

object AdUtils {
    fun showInterstitial(
        activity: Activity,
        enableInterClicks: String?,
        analyticsTag: String,
        onDismiss: () -> Unit
    ) {
        AdEvents.instance.onShown(activity, AdType.INTERS)
        onDismiss()
    }

    fun showInterstitial(
        fragment: Fragment,
        enableInterClicks: String?,
        analyticsTag: String,
        onDismiss: () -> Unit
    ) {
        fragment.activity?.let { AdEvents.instance.onShown(it, AdType.INTERS) }
        onDismiss()
    }

    fun showInterstitialAd(activity: Activity, enableInterClicks: String?, analyticsTag: String, onDismiss: () -> Unit) =
        showInterstitial(activity, enableInterClicks, analyticsTag, onDismiss)

    fun showInterstitialFromFragment(fragment: Fragment, enableInterClicks: String?, analyticsTag: String, onDismiss: () -> Unit) =
        showInterstitial(fragment, enableInterClicks, analyticsTag, onDismiss)

    fun attachAd(activity: Activity, block: AdContainer.Builder.() -> Unit) = activity.attachAd(block)

    fun loadRewardedAd(activity: Activity, enableKey: String?, onLoaded: (Boolean) -> Unit) =
        activity.loadRewardedAd(enableKey, onLoaded)
}

/** The same interstitial under the parameter names one caller uses. */
object InterstitialAds {
    fun showInterstitial(activity: Activity, configKey: String?, screenTag: String, onDismiss: () -> Unit) =
        AdUtils.showInterstitial(activity, configKey, screenTag, onDismiss)
}
