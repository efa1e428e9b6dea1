// Stand-in for the paywall/billing SDK (also imported as PaywallHelper). No store is reachable:
// showPaywall shows a plain "purchases unavailable" dialog for the placement and calls onComplete
// when it is closed. It never changes the purchase state (CoreSharedPreferences.purchaseIsActive):
// the stand-in answers unpaid.
package paywall

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import app.AppHolder
import com.helper.ads.library.core.utils.CoreSharedPreferences

class PaywallManager private constructor() {
    var enabled = true
        @JvmName("assignEnabled") set

    private var paywallRequested = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setPaywallRequested(requested: Boolean) = apply { paywallRequested = requested }

    /** Keeps the app for the SDK and binds the stored purchase state (unpaid unless set). */
    fun activate(application: Application) {
        AppHolder.app = application
        CoreSharedPreferences.tryInit(application)
    }

    fun showPaywall(activity: Activity, paywallId: String, placementId: String, onComplete: () -> Unit) {
        if (!enabled || activity.isFinishing || activity.isDestroyed) {
            onComplete()
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("Premium")
            .setMessage("Purchases are not available ($placementId).")
            .setPositiveButton("Close", null)
            .setOnDismissListener { onComplete() }
            .show()
    }

    companion object {
        @JvmField
        val instance = PaywallManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
