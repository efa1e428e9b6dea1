/*
 * Picks the gate that a photo-animate request without a subscription must pass, using remote
 * settings and the queue. The daily limit is checked first. The module's rewarded-ad switch then
 * decides between an ad and a subscription, so a reached limit wins even when ads are on.
 */
package access

import android.app.Activity
import app.media.RemoteConfig
import com.example.apibackend.common.ApiBackendRemoteKeys
import model.ProcessType
import repository.QueueRepository

/** What a user without a subscription must do to send a photo-animate request. */
enum class AccessResult { SubscriptionRequired, RewardedAd, LimitReached }

/**
 * Today's limit reached (when the daily limit is on) refuses; otherwise a rewarded ad opens the
 * request when module rewarded ads are on, and a subscription is required when they are off.
 */
class AccessChecker(private val activity: Activity) {
    suspend fun check(remoteKeys: ApiBackendRemoteKeys?): AccessResult {
        // A null remoteKeys skips the limit check, and && stops early, so the queue is read only
        // when the limit is on. Example: limit 3 with 3 jobs completed today gives LimitReached.
        if (remoteKeys != null && RemoteConfig.getBoolean(remoteKeys.dailyLimitEnabledKey) &&
            QueueRepository(activity).completedToday(ProcessType.ANIMATIONER.value) >= RemoteConfig.getLong(remoteKeys.dailyLimitCountKey)
        ) {
            return AccessResult.LimitReached
        }
        return if (RemoteConfig.getBoolean("module_rewarded_enable")) AccessResult.RewardedAd else AccessResult.SubscriptionRequired
    }
}
