package common

import android.app.Activity
import androidx.fragment.app.Fragment
import com.helper.ads.library.core.utils.RewardedDialogHelper

/**
 * Runs action once the application's gate lets the user go on (a subscription, or the rewarded
 * ad); activity defaults to the fragment's.
 */
fun runWithPermission(fragment: Fragment, activity: Activity?, tag: String, action: () -> Unit) {
    val host = activity ?: fragment.activity ?: return
    val gate = host.application as? RewardedDialogHelper ?: return
    gate.showRewardedDialog(host, null, tag) { allowed -> if (allowed) action() }
}
