/*
 * Lets a screen open the paywall and continue when it closes.
 */
package app

import android.app.Activity

/** Opens the paywall; the callback runs when it closes. */
interface PaywallHost {
    fun showPaywall(activity: Activity, completedCallback: () -> Unit)
}
