// Stand-in for Firebase Analytics: events go to the in-memory log of media.Analytics.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import media.Analytics

class FirebaseAnalytics private constructor() {
    /**
     * Hands the event to media.Analytics instead of sending it to Firebase.
     */
    fun logEvent(name: String, params: Bundle?) = Analytics.logEvent(name, params)

    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
