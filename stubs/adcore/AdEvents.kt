// Stand-in for the ad SDK's event bus: listeners hear each fullscreen ad the stand-ins "show"
// (interstitials, rewarded), with the activity it was shown over.
package adcore

import ads.AdType
import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class AdEvents private constructor() {
    private val listeners = CopyOnWriteArrayList<(WeakReference<*>, AdType) -> Unit>()

    fun addListener(listener: (WeakReference<*>, AdType) -> Unit) {
        listeners += listener
    }

    fun onShown(activity: Activity, type: AdType) {
        val ref = WeakReference(activity)
        listeners.forEach { it(ref, type) }
    }

    companion object {
        val instance = AdEvents()
    }
}
