// Stand-in for the attribution SDK (start, revenue events) and the Firebase helper the billing
// provider uses. Events go to the in-memory log of media.Analytics; there is no app instance id.
package analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import media.Analytics
import platform.Platform

object AnalyticsTracker {
    fun start(application: Application, appToken: String, mainActivity: Class<*>) =
        Analytics.logEvent("attribution_start")

    fun logRevenue(revenue: Double, appsFlyerKey: String, firebaseKey: String) {
        Analytics.logEvent(appsFlyerKey, bundleOf("revenue" to revenue))
        Analytics.logEvent(firebaseKey, bundleOf("revenue" to revenue))
    }
}

class FirebaseHelper private constructor() {
    fun logEvent(name: String, params: Bundle?) = Analytics.logEvent(name, params)

    fun getAppInstanceId(): Task<String?> = Tasks.forResult(null)

    companion object {
        private val instance = FirebaseHelper()
        fun get(context: Context) = instance
    }
}

fun Platform.eventLogger(): Analytics = Analytics
