// Stand-in for the ad SDK's application-side contracts: interfaces the app's Application
// implements so that module screens can hand it ad and reward requests.
package com.helper.ads.library.core.utils

import android.app.Activity
import android.os.Bundle

interface AdsApplicationListener {
    fun registerActivity(activity: Activity)
    fun attachListener(activity: Activity)
    fun onRewardedUnavailable(activity: Activity)
    fun showNoInternetDialog(activity: Activity)
    fun proceedAfterAd(activity: Activity)
    fun showAd(activity: Activity)
}

/** Shows a rewarded ad (or skips it for subscribers) before an action; reports whether to go on. */
interface AdActionApplication {
    fun showAdBeforeAction(activity: Activity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit)
}

/** Asks the user to watch a rewarded ad; reports true only when the reward is earned. */
interface RewardedDialogHelper {
    fun showRewardedDialog(activity: Activity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit)
}
