package common

import android.app.Activity
import java.util.WeakHashMap

/** Remembers the activities the application was told are ready (ActivityAwareApplication). */
object InitTracker {
    private val ready = WeakHashMap<Activity, Boolean>()

    fun isInitialized(activity: Activity): Boolean = ready.containsKey(activity)

    fun markInitialized(activity: Activity) {
        ready[activity] = true
    }
}
