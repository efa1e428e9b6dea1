/*
 * Small entry points that screens call for connectivity, the notification-permission version
 * check, the app's notification settings screen, the rewarded dialog and list spacing.
 */
package helpers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.helper.ads.library.core.utils.RewardedDialogHelper
import com.helper.ads.library.core.utils.SpacingItemDecoration
import com.helper.ads.library.core.utils.isOnline

/**
 * Delegates to the context extension, so screens check connectivity through one object.
 */
object NetworkChecker {
    fun isConnected(context: Context): Boolean = context.isOnline()
}

/** Android 13, where notifications need the POST_NOTIFICATIONS permission. */
fun isTiramisuOrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/** The system screen of this app's notification settings. */
fun notificationSettingsIntent(context: Context): Intent =
    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

/** The application's rewarded dialog; onResult(true) only when the reward was earned. */
fun showRewardedAd(fragment: Fragment, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit) {
    // A fragment without an activity returns here without calling onResult. An application that is
    // not a RewardedDialogHelper reports false at once on the next line.
    val activity = fragment.activity ?: return
    val helper = activity.application as? RewardedDialogHelper ?: return onResult(false)
    helper.showRewardedDialog(activity, bundle, tag, onResult)
}

fun spaceItemDecoration(spacingPx: Float): RecyclerView.ItemDecoration = SpacingItemDecoration.create(spacingPx)
