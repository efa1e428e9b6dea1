package common

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import host.HostActivity

/** Told when the main screen is created. */
interface MainHost {
    fun onMainCreated(activity: Activity, savedInstanceState: Bundle?)
}

/** The purchase gate: true when the user may go on (subscribed, or the reward was earned). */
interface PurchaseApplication {
    fun checkPurchase(activity: HostActivity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit)
}

/** Told when a module's activity is ready to show the application's dialogs. */
interface ActivityAwareApplication {
    fun onActivityReady(activity: AppCompatActivity)
}
