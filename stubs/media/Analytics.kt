// Stand-in for the analytics SDK (imported by the app under many names: media.Analytics,
// utils.Analytics, core.Analytics, common.Analytics, MediaAnalytics, EventTracker,
// AnalyticsLogger, AnalyticsTracker, EventLogger). Nothing is sent anywhere: every event is kept
// in one in-memory log, in order, that a test can read.
package media

import android.os.Bundle
import androidx.core.os.bundleOf
import java.util.concurrent.CopyOnWriteArrayList

object Analytics {
    class Event(val name: String, val params: Bundle?)

    val events = CopyOnWriteArrayList<Event>()

    val tracker: Analytics get() = this

    fun logEvent(name: String, params: Bundle? = null) {
        events += Event(name, params)
    }

    fun logScreen(screenName: String) = logEvent("screen_view", bundleOf("screen_name" to screenName))
    fun logScreenView(screenName: String) = logScreen(screenName)
    fun logError(message: String) = logEvent("error", bundleOf("message" to message))
    fun logClick(name: String) = logEvent(name)
    fun logAction(name: String) = logEvent(name)
    fun logAnalytics(name: String) = logEvent(name)
}
