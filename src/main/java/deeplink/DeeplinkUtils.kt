/*
 * Reads typed notification data from one extra of the intent that started an activity. It gives
 * null when there is no intent or no such extra, and IntentCompat performs the typed Parcelable
 * read on every API level.
 */
package deeplink

import android.app.Activity
import androidx.core.content.IntentCompat
import com.example.apibackend.data.ApiBackendDeeplinkData

object DeeplinkUtils {
    const val KEY_API_BACKEND_DEEPLINK_DATA = "KEY_API_BACKEND_DEEPLINK_DATA"

    /** The result data a push notification put on the intent that opened the activity, if any. */
    fun getDeeplinkData(activity: Activity): ApiBackendDeeplinkData? {
        val intent = activity.intent ?: return null
        return IntentCompat.getParcelableExtra(intent, KEY_API_BACKEND_DEEPLINK_DATA, ApiBackendDeeplinkData::class.java)
    }
}
