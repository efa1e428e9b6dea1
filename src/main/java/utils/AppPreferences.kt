/*
 * Reads and writes booleans in the private camera_settings file. Each getInstance call wraps that
 * same file anew, opened from the application context so no activity is kept. Writes use apply,
 * which saves in the background.
 */
package utils

import android.content.Context
import android.content.SharedPreferences

/** The camera's saved settings (e.g. the grid switch), kept in the app's shared preferences. */
class AppPreferences private constructor(private val prefs: SharedPreferences) {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    companion object {
        fun getInstance(context: Context): AppPreferences =
            AppPreferences(context.applicationContext.getSharedPreferences("camera_settings", Context.MODE_PRIVATE))
    }
}
