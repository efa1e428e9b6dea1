// Stand-in for the notification-consent helpers of the SDK: the user's stored choice and whether
// the system lets the app post notifications.
package consent

import android.content.Context
import androidx.core.app.NotificationManagerCompat

class ConsentPreferences(context: Context) {
    private val prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** The stored choice, or null if the user never chose. */
    val value: Boolean?
        get() = if (prefs.contains(KEY)) prefs.getBoolean(KEY, false) else null

    companion object {
        private const val NAME = "consent_preferences"
        private const val KEY = "notification_consent"

        fun setConsent(context: Context, granted: Boolean) {
            context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY, granted).apply()
        }
    }
}

class ConsentState private constructor() {
    fun isGranted(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

    companion object {
        val instance = ConsentState()
    }
}
