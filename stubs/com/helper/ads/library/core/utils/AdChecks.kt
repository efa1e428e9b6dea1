// Stand-in for the ad SDK's eligibility checks. Premium answers come from the stored purchase
// state (CoreSharedPreferences.purchaseIsActive, false unless a test sets it); reward access from
// a reward earned in this process; unlock (rewarded) availability from the network state.
package com.helper.ads.library.core.utils

import android.content.Context
import rewarded.RewardedAdUnit

/** Ads run for users without a purchase. */
object AdsGate {
    fun isEnabled(context: Context) = !CoreSharedPreferences.purchaseIsActive
}

object PremiumChecker {
    fun isPremium(context: Context) = CoreSharedPreferences.purchaseIsActive
}

/** A rewarded unlock needs a connection to fetch the ad. */
object UnlockChecker {
    fun isUnlocked(context: Context) = context.isOnline()
}

/** True once a rewarded ad has granted its reward in this process. */
object RewardedAccess {
    fun isGranted(context: Context) = RewardedAdUnit.rewardEarned
}
