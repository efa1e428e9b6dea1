/*
 * Returns the notification data once and then removes it from the activity's intent, so later
 * reads of the same intent, as in getDeeplinkData, give null.
 */
package deeplink

import android.app.Activity
import com.example.apibackend.data.ApiBackendDeeplinkData

/** Reads the result data of a notification that opened the activity, once. */
object DeeplinkReader {
    fun read(activity: Activity): ApiBackendDeeplinkData? {
        val data = DeeplinkUtils.getDeeplinkData(activity) ?: return null
        // Consumed here, so the next resume does not open the same result again.
        activity.intent?.removeExtra(DeeplinkUtils.KEY_API_BACKEND_DEEPLINK_DATA)
        return data
    }
}
