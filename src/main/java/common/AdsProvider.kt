package common

import adunits.AdUnit
import ads.NativeAd
import android.app.Activity
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.media.RemoteConfig

/** The ads a host screen offers to the screens and modules it holds. */
interface AdsProvider {
    fun createRewardedAd(): AdUnit

    fun createInterstitialAd(): AdUnit

    fun showNativeAd(
        activity: Activity,
        layout: LinearLayout?,
        type: NativeAd.Type,
        placement: String?,
        callback: ((Boolean) -> Unit)? = null
    )

    fun showBannerAd(activity: Activity, layout: LinearLayout?, placement: String?, callback: ((Boolean) -> Unit)?)

    fun showMediumAd(activity: Activity, layout: LinearLayout?, placement: String?, callback: ((Boolean) -> Unit)?)

    /**
     * Shows the interstitial when its enable key is on and the owner is at least started, then
     * runs the runnable; returns whether the ad was asked for. Otherwise the runnable runs at once.
     */
    fun showInterstitial(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        enableKey: String?,
        placement: String?,
        runnable: Runnable?
    ): Boolean {
        val enabled = enableKey == null || RemoteConfig.getBoolean(enableKey)
        if (!enabled || !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            runnable?.run()
            return false
        }
        createInterstitialAd().show(activity, placement) { runnable?.run() }
        return true
    }
}
