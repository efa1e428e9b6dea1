/*
 * Declares the contracts the app supplies to its modules: an app key, notification settings, a
 * listener for the current activity and a sink for ad revenue. In NotificationConfig, iconResId is
 * a drawable id, and titleKey and textKey are string resource ids, not text.
 */
package appconfig

import androidx.appcompat.app.AppCompatActivity

/** The application's key and the look of the notifications it posts. */
interface AppConfigProvider {
    fun getAppKey(): String
    fun getNotificationConfig(): NotificationConfig
}

/** The small icon of a notification and the string ids of its title and text. */
data class NotificationConfig(val iconResId: Int, val titleKey: Int, val textKey: Int)

/** Told each time a module's activity becomes the current one. */
interface CurrentActivityListener {
    fun onCurrentActivityChanged(currentActivity: AppCompatActivity)
}

/** Takes the revenue of each ad impression. */
interface RevenueTracker {
    fun trackRevenue(revenue: Double)
}
