// Stand-in for the ad SDK's top-level ad calls (attachAd, initAds, loadRewarded*, showInterstitial*,
// showRewardAd). Interstitials complete at once through AdUtils; native/banner slots stay empty and
// hidden; a rewarded preload reports loaded; a rewarded show goes to the application's own
// rewarded dialog (RewardedDialogHelper) and reports only a granted reward.
package com.helper.ads.library.core.utils

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import rewarded.RewardedAdUnit

fun Activity.attachAd(block: AdContainer.Builder.() -> Unit) = AdContainer.Builder(this).block()

@JvmName("attachAdTo")
fun attachAd(activity: Activity, block: AdContainer.Builder.() -> Unit) = activity.attachAd(block)

fun initAds(activity: Activity, block: (AdContainer.Builder) -> Unit) = block(AdContainer.Builder(activity))

fun Activity.loadRewardedAd(enableKey: String?, onLoaded: (Boolean) -> Unit) =
    RewardedAdUnit(enableKey).load(onLoaded)

fun Activity.loadRewarded(enableKey: String?, onLoaded: (Boolean) -> Unit) = loadRewardedAd(enableKey, onLoaded)

@JvmName("loadRewardedFor")
fun loadRewarded(activity: Activity, enableKey: String?, onLoaded: (Boolean) -> Unit) =
    activity.loadRewardedAd(enableKey, onLoaded)

fun showInterstitial(activity: Activity, enableKey: String?, tag: String, onDismiss: () -> Unit) =
    AdUtils.showInterstitial(activity, enableKey, tag, onDismiss)

fun Fragment.showInterstitial(enableKey: String?, tag: String, onDismiss: () -> Unit) =
    AdUtils.showInterstitial(this, enableKey, tag, onDismiss)

@JvmName("showInterstitialAdOver")
fun showInterstitialAd(activity: Activity, key: String?, fromWhere: String, onComplete: () -> Unit) =
    AdUtils.showInterstitial(activity, key, fromWhere, onComplete)

fun showInterstitialAd(fragment: Fragment, key: String?, fromWhere: String, onComplete: Runnable) =
    AdUtils.showInterstitial(fragment, key, fromWhere) { onComplete.run() }

fun Fragment.showInterstitialAd(key: String?, fromWhere: String, onComplete: () -> Unit) =
    AdUtils.showInterstitial(this, key, fromWhere, onComplete)

fun Activity.showInterstitialAd(key: String?, fromWhere: String, onComplete: () -> Unit) =
    AdUtils.showInterstitial(this, key, fromWhere, onComplete)

fun Activity.showInterstitialThen(key: String?, fromWhere: String, onComplete: () -> Unit) =
    AdUtils.showInterstitial(this, key, fromWhere, onComplete)

fun Activity.showInterstitialAndRun(key: String?, fromWhere: String, onComplete: () -> Unit) =
    AdUtils.showInterstitial(this, key, fromWhere, onComplete)

/** Runs onRewarded only when the application's rewarded dialog reports the reward. */
fun showRewardAd(fragment: Fragment, bundle: Bundle?, tag: String, onRewarded: () -> Unit) {
    val activity = fragment.activity ?: return
    (activity.application as? RewardedDialogHelper)?.showRewardedDialog(activity, bundle, tag) { rewarded ->
        if (rewarded) onRewarded()
    }
}
