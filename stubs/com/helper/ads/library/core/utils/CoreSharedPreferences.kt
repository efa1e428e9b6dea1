// Stand-in for the ad SDK's CoreSharedPreferences: the library's own preferences (first session,
// purchase state, and a SharedPreferences the modules use for their flags). Reads before
// tryInit answer the defaults. purchaseIsActive is false until something sets it; no billing
// stand-in here does (they answer unpaid), so only a test's own call turns it on.
package com.helper.ads.library.core.utils

import android.content.Context
import android.content.SharedPreferences

object CoreSharedPreferences {
    private const val NAME = "core_shared_preferences"
    private const val KEY_MAIN_SHOWN = "first_session_main_shown"
    private const val KEY_PURCHASE_ACTIVE = "purchase_is_active"

    var pref: SharedPreferences? = null
        private set

    /** Binds to the application's preferences; safe to call again (each app start rebinds). */
    fun tryInit(context: Context) {
        pref = (context.applicationContext ?: context).getSharedPreferences(NAME, Context.MODE_PRIVATE)
    }

    /** True until the main screen has been shown once. */
    val isFirstSession: Boolean
        get() = pref?.getBoolean(KEY_MAIN_SHOWN, false) != true

    fun updateFirstSessionShowMain() {
        pref?.edit()?.putBoolean(KEY_MAIN_SHOWN, true)?.apply()
    }

    var purchaseIsActive: Boolean
        get() = pref?.getBoolean(KEY_PURCHASE_ACTIVE, false) ?: false
        set(value) {
            pref?.edit()?.putBoolean(KEY_PURCHASE_ACTIVE, value)?.apply()
        }
}
