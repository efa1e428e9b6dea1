// Stand-in for the paywall SDK's application holder: PaywallManager.activate stores the app here
// for the SDK's providers (AdaptySubscribe reads it).
package app

import android.app.Application

object AppHolder {
    lateinit var app: Application
}
