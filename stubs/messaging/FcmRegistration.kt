// Stand-in for Firebase Cloud Messaging's registration service, which can't be reached here (no
// Firebase project): it gives this install one push token, made once and kept in the app's
// preferences, as FCM does. The backend stand-ins deliver pushes to the app in process
// (com.example.apibackend.server.PushServer), so the token only identifies the sender of a job.
package messaging

import android.content.Context
import java.util.UUID

object FcmRegistration {
    private const val PREFS = "fcm_registration"
    private const val KEY = "token"

    fun token(context: Context): String {
        val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY, null)?.let { return it }
        val token = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY, token).apply()
        return token
    }
}
