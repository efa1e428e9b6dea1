/*
 * Shows a plain AlertDialog whose message depends on the access type, with a single OK button.
 */
package dialogs

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import uimodel.DialogType
import com.pribevan.photoeditor.photography.R

/** Tells the user why the request can't be sent (no subscription, or today's limit); cb on close. */
fun showAccessDialog(activity: Activity, type: DialogType, dismissCallback: () -> Unit) {
    val message = when (type) {
        DialogType.Subscription -> R.string.photo_animate_module_access_subscription
        DialogType.LimitReached -> R.string.photo_animate_module_access_limit
    }
    AlertDialog.Builder(activity)
        .setMessage(message)
        .setPositiveButton(R.string.photo_animate_module_ok, null)
        .setOnDismissListener { dismissCallback() }
        .show()
}
