// Stand-in for the ad SDK's rewarded ad unit: loading reports loaded at once; showing reports
// itself to AdEvents and grants the reward.
package rewarded

import adcore.AdEvents
import ads.AdType
import android.app.Activity

class RewardedAdUnit(val placement: String?) {
    fun load(onLoaded: (Boolean) -> Unit) = onLoaded(true)

    fun show(activity: Activity, tag: String?, onRewarded: () -> Unit) {
        AdEvents.instance.onShown(activity, AdType.REWARDED)
        rewardEarned = true
        onRewarded()
    }

    companion object {
        /** Whether any rewarded ad has granted its reward in this process. */
        @Volatile
        var rewardEarned = false
            private set
    }
}
