/*
 * Builds three message dialogs on one inflated layout: an error dialog whose icon and text depend
 * on the AdError case, a request-received dialog and a we-will-notify dialog. Each function
 * inflates the binding, resolves its background and icon drawables from theme attributes, shows an
 * AlertDialog with the Dialog style and then narrows it with setDialogWidth. Any dismissal runs
 * the caller's dismissCallback from the dialog's dismiss listener. Only the error dialog passes a
 * flag, which is true for a daily limit.
 */
package ui.dialog

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.updatePaddingRelative
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import app.galberio.binding.WeWillNotifyYouBinding as DialogMessageBinding
import photoanimate.R.attr as AttrResources
import photoanimate.R.string as StringResources
import com.pribevan.photoeditor.photography.R.style as StyleResources
import transaction.AdError

fun showErrorDialog(
    context: Context,
    error: AdError,
    dismissCallback: (withInters: Boolean) -> Unit,
) {
    // Stays false unless the error is a daily limit; it is read when the dialog is dismissed, not
    // when it is built.
    var withInters = false
    val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))
    val dialog = AlertDialog.Builder(context, StyleResources.Dialog)
        .setView(binding.root)
        .show()

    // Runs after show(), once the dialog's window exists, so the layout size applies to the shown
    // window.
    dialog.setDialogWidth()

    val typedValue = TypedValue()
    context.theme.resolveAttribute(AttrResources.photo_animate_module_we_will_bg, typedValue, true)
    val backgroundHeadDrawable = ContextCompat.getDrawable(context, typedValue.resourceId)

    val iconTypedValue = TypedValue()
    context.theme.resolveAttribute(AttrResources.photo_animate_module_dialog_error_ic, iconTypedValue, true)
    // Declared var because the daily-limit branch replaces it with the quota icon.
    var iconDrawable = ContextCompat.getDrawable(context, iconTypedValue.resourceId)

    val quotaIconTypedValue = TypedValue()
    context.theme.resolveAttribute(AttrResources.photo_animate_module_dialog_error_over_ic, quotaIconTypedValue, true)
    // Resolved for every error, although only the DailyLimit branch uses it.
    val quotaIcDrawable = ContextCompat.getDrawable(context, quotaIconTypedValue.resourceId)

    // The when is used as a value with no else, so it must cover every AdError case, and any new
    // case needs a branch here.
    val stringRes = when (error) {
        is AdError.DailyLimit -> {
            iconDrawable = quotaIcDrawable
            withInters = true
            StringResources.photo_animate_module_error_daily_limit
        }
        is AdError.MultiRequest -> {
            StringResources.photo_animate_module_multi_request_error
        }
        is AdError.RequestFailed -> {
            // Only request failures make the secondary line visible and fill it with the error's
            // message.
            binding.txtRequestSentSub.visibility = View.VISIBLE
            binding.txtRequestSentSub.text = error.message
            StringResources.photo_animate_module_request_could_not_send
        }
    }

    binding.imgIcon.setImageDrawable(iconDrawable)
    binding.layoutContent.setBackgroundDrawable(backgroundHeadDrawable)
    binding.txtRequestSent.setText(stringRes)

    // The listener passes the flag's final value, which is set before the dialog can be dismissed.
    dialog.setOnDismissListener {
        dismissCallback(withInters)
    }

    // The OK button only dismisses; the callback runs from the dismiss listener, as it does for
    // any other dismissal.
    binding.btnOk.setOnClickListener {
        dialog.dismiss()
    }
}

// Sizes the dialog to a fraction of the screen width and centers it.
private fun AlertDialog.setDialogWidth(widthFraction: Float = 0.90f): AlertDialog {
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    val size = Point()
    // If the window is null, size stays at 0 by 0 and the later setLayout calls are skipped as
    // well.
    window?.windowManager?.defaultDisplay?.getSize(size)
    val width = size.x
    // On a display 1080 pixels wide, the default fraction gives 1080 × 0.90 = 972 pixels; toInt
    // drops any fraction.
    window?.setLayout((width * widthFraction).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    window?.setGravity(Gravity.CENTER)
    return this
}

fun showRequestReceivedDialog(
    context: Context,
    dismissCallback: () -> Unit,
) {
    val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))
    val typedValue = TypedValue()
    // Uses its own request-received background attribute, unlike the other two dialogs, which
    // share we_will_bg.
    context.theme.resolveAttribute(AttrResources.photo_animate_module_dialog_request_received_bg, typedValue, true)
    val backgroundHeadDrawable = ContextCompat.getDrawable(context, typedValue.resourceId)

    val iconTypedValue = TypedValue()
    context.theme.resolveAttribute(AttrResources.photo_animate_module_dialog_request_received_ic, iconTypedValue, true)
    val iconDrawable = ContextCompat.getDrawable(context, iconTypedValue.resourceId)

    val dialog = AlertDialog.Builder(context, StyleResources.Dialog)
        .setView(binding.root)
        .show()

    dialog.setDialogWidth()

    dialog.setOnDismissListener {
        dismissCallback()
    }

    // Unlike the other two dialogs, this one leaves txtRequestSent's text as the layout defines
    // it.
    binding.imgIcon.setImageDrawable(iconDrawable)
    binding.layoutContent.setBackgroundDrawable(backgroundHeadDrawable)

    binding.btnOk.setOnClickListener {
        dialog.dismiss()
    }
}

fun showWeWillNotifyDialog(
    context: Context,
    dismissCallback: () -> Unit,
) {
    val binding = DialogMessageBinding.inflate(LayoutInflater.from(context))

    val typedValue = TypedValue()
    // Uses the same background attribute as the error dialog.
    context.theme.resolveAttribute(AttrResources.photo_animate_module_we_will_bg, typedValue, true)
    val backgroundHeadDrawable = ContextCompat.getDrawable(context, typedValue.resourceId)

    val iconTypedValue = TypedValue()
    context.theme.resolveAttribute(AttrResources.photo_animate_module_dialog_we_will_ic, iconTypedValue, true)
    val iconDrawable = ContextCompat.getDrawable(context, iconTypedValue.resourceId)

    val dialog = AlertDialog.Builder(context, StyleResources.Dialog)
        .setView(binding.root)
        .show()

    dialog.setDialogWidth()

    binding.imgIcon.setImageDrawable(iconDrawable)
    binding.layoutContent.setBackgroundDrawable(backgroundHeadDrawable)

    // Only this dialog adds bottom padding under the icon; getDimension returns pixels as a float,
    // and toInt truncates them.
    binding.imgIcon.updatePaddingRelative(
        start = 0,
        top = 0,
        end = 0,
        bottom = context.resources.getDimension(DimenResources.dp_20).toInt(),
    )

    binding.txtRequestSent.setText(StringResources.photo_animate_module_we_will_notify_you)

    dialog.setOnDismissListener {
        dismissCallback()
    }

    binding.btnOk.setOnClickListener {
        dialog.dismiss()
    }
}
