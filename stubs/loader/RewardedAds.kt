// Stand-in for the ad SDK's rewarded ad provider and loader. A placement always gets a
// RewardedAdUnit; loading reports Ready at once (no network to wait for). The reward itself is
// granted only by RewardedAdUnit.show, which the app calls when the user taps Watch.
package loader

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.helper.ads.library.core.utils.ConfigKeys
import rewarded.RewardedAdUnit

enum class RewardedStatus { Failed, Ready, Loading, Unavailable, Timeout }

class AdProvider(private val activity: Activity, private val onCancel: () -> Unit) {
    fun provide(placement: String?): Any? = RewardedAdUnit(placement)

    fun create(configKeys: ConfigKeys?): Any? = provide(configKeys?.rewardedEnableKey)
}

class RewardedAdLoader(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val timeoutSeconds: Long?,
    private val unit: RewardedAdUnit
) {
    fun load(onStatus: (RewardedStatus) -> Unit) {
        unit.load { loaded -> onStatus(if (loaded) RewardedStatus.Ready else RewardedStatus.Failed) }
    }

    fun start(onStatus: (RewardedStatus) -> Unit) = load(onStatus)
}
