/*
 * Decides whether the user is subscribed from a remote switch and a stored purchase flag. On app
 * start, outside the first session, it resets credits for non-subscribers when the promo flag is
 * off. subscriptionState starts as null and is not written here.
 */
package app.main

import android.content.Context
import app.credits.CreditRepository
import app.media.RemoteConfig
import com.helper.ads.library.core.utils.CoreSharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

object SubscriptionManager {

    const val TAG = "BillingManager"
    val subscriptionState = MutableStateFlow<Boolean?>(null)


    fun onAppStart(context: Context) {
        // In the first session nothing runs, so neither the subscription check nor a reset
        // happens.
        if (CoreSharedPreferences.isFirstSession) return
        // A new scope is made on each call, and the reset runs on IO without the caller waiting.
        val scope = CoroutineScope(Dispatchers.IO)
        if (isSubscribed(context)) return

        scope.launch {
            if (!RemoteConfig.getBoolean("subscribe_promo_enable")) {
                CreditRepository.resetCredits(context)
            }
        }
    }

    fun isSubscribed(context: Context): Boolean {
        CoreSharedPreferences.tryInit(context) // Ensure prefs are initialized

        // Both conditions must hold, so an active purchase counts only while subscribe_enable is
        // true.
        return RemoteConfig.getBoolean("subscribe_enable") && CoreSharedPreferences.purchaseIsActive

    }
}
