/*
 * Builds three dialogs from one shared layout. Each dialog resolves theme attributes into a
 * background and an icon drawable, then shows an AlertDialog. The dialog is then resized to a
 * share of the screen width and centered. Its OK button dismisses it. Every dismissal runs the
 * caller's callback. The error dialog picks its icon and text from the AdError subtype, and it
 * tells the callback whether the daily limit was hit.
 */
package app.galberio.dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import androidx.core.content.ContextCompat

import app.galberio.binding.WeWillNotifyYouBinding

import com.pribevan.photoeditor.photography.R.dimen as DimenResources

import transaction.AdError

import galberio.R

import com.pribevan.photoeditor.photography.R.style as StyleResources

/** The dialogs under the names and parameter names their callers use. */
object GalbeRioDialogs {
    /**
     * These wrappers take the Context as a parameter and forward it to the extension functions
     * below.
     */
    fun showGalbeRioErrorDialog(context: Context, errorType: AdError, onDismiss: (Boolean) -> Unit) =
        context.showGalbeRioErrorDialog(errorType, onDismiss)

    fun showRequestReceivedDialog(context: Context, onFinished: () -> Unit) = context.showRequestReceivedDialog(onFinished)

    fun showWeWillNotifyDialog(context: Context, onFinished: () -> Unit) = context.showWeWillNotifyDialog(onFinished)
}

fun Context.showGalbeRioErrorDialog(
    error: AdError,
    dismissCallback: (Boolean) -> Unit,
) {
    val binding = WeWillNotifyYouBinding.inflate(LayoutInflater.from(this))
    val typedValueBg = TypedValue()
    // The attribute must be defined in this context's theme, because its resourceId goes straight
    // to getDrawable.
    theme.resolveAttribute(R.attr.face_swap_we_will_bg, typedValueBg, true)
    val background = ContextCompat.getDrawable(this, typedValueBg.resourceId)

    val typedValueIc = TypedValue()
    theme.resolveAttribute(R.attr.face_swap_dialog_we_will_ic, typedValueIc, true)
    var icon = ContextCompat.getDrawable(this, typedValueIc.resourceId)

    val typedValueErrorIc = TypedValue()
    theme.resolveAttribute(R.attr.face_swap_dialog_error_over_ic, typedValueErrorIc, true)
    val errorOverIcon = ContextCompat.getDrawable(this, typedValueErrorIc.resourceId)

    // The dialog is already showing when the when block below fills in its views.
    val dialog = AlertDialog.Builder(this, StyleResources.Dialog).setView(binding.root).show()
        .applyDialogLayout()

    // A val must be assigned in every branch, so each AdError subtype needs a branch here.
    val resultTextRes: Int
    var isOverLimit = false
    when (error) {
        is AdError.DailyLimit -> {
            // Only the daily-limit case swaps in the error icon and reports true to the callback.
            isOverLimit = true
            icon = errorOverIcon
            resultTextRes = R.string.face_swap_module_error_daily_limit
        }
        is AdError.MultiRequest -> {
            resultTextRes = R.string.face_swap_module_multi_request_error
        }

        is AdError.RequestFailed -> {
            // Only a failed request shows the subtitle, which holds the error's message.
            binding.txtRequestSentSub.visibility = View.VISIBLE
            binding.txtRequestSentSub.text = error.message
            resultTextRes = R.string.face_swap_module_request_could_not_send
        }
    }

    binding.imgIcon.setImageDrawable(icon)
    binding.layoutContent.setBackgroundDrawable(background)
    binding.txtRequestSent.setText(resultTextRes)

    // The listener also fires on dismissals other than the OK button, such as back or an outside
    // touch.
    dialog.setOnDismissListener {
        dismissCallback(isOverLimit)
    }

    binding.btnOk.setOnClickListener {
        dialog.dismiss()

    }
}


/**
 * Sizes the dialog to the given share of the screen width and centers it.
 */
fun AlertDialog.applyDialogLayout(
    scaleFactor: Float = 0.9f
): AlertDialog {
    // The width is first set to match the parent, and the next setLayout replaces it.
    window?.setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    val size = Point()
    window?.windowManager?.defaultDisplay?.getSize(size)
    // For example, a 1080 px wide display with the default 0.9 gives a window width of 972 px,
    // truncated by toInt.
    val screenWidth = size.x
    window?.setLayout(
        (screenWidth * scaleFactor).toInt(),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    window?.setGravity(Gravity.CENTER)
    return this
}


/**
 * The dialog is returned, so the caller can dismiss it from outside.
 */
fun Context.showRequestReceivedDialog(dismissCallback: () -> Unit): Dialog {
    val binding = WeWillNotifyYouBinding.inflate(LayoutInflater.from(this))
    val typedValueBg = TypedValue()
    theme.resolveAttribute(R.attr.face_swap_dialog_request_received_bg, typedValueBg, true)
    val background = ContextCompat.getDrawable(this, typedValueBg.resourceId)

    val typedValueIc = TypedValue()
    theme.resolveAttribute(R.attr.face_swap_dialog_request_received_ic, typedValueIc, true)
    val icon = ContextCompat.getDrawable(this, typedValueIc.resourceId)

    val dialog =
        AlertDialog.Builder(this, StyleResources.Dialog).setView(binding.root).show()
            .applyDialogLayout()

    dialog.setOnDismissListener {
        dismissCallback()
    }

    binding.imgIcon.setImageDrawable(icon)
    binding.layoutContent.setBackgroundDrawable(background)

    binding.btnOk.setOnClickListener {
        dialog.dismiss()
    }

    return dialog
}


/**
 * Unlike the request-received dialog, this one returns nothing, so only the user can close it.
 */
fun Context.showWeWillNotifyDialog(dismissCallback: () -> Unit) {
    val binding = WeWillNotifyYouBinding.inflate(LayoutInflater.from(this))
    val typedValueBg = TypedValue()
    theme.resolveAttribute(R.attr.face_swap_we_will_bg, typedValueBg, true)
    val background = ContextCompat.getDrawable(this, typedValueBg.resourceId)

    val typedValueIc = TypedValue()
    theme.resolveAttribute(R.attr.face_swap_dialog_we_will_ic, typedValueIc, true)
    val icon = ContextCompat.getDrawable(this, typedValueIc.resourceId)

    val dialog =
        AlertDialog.Builder(this, StyleResources.Dialog).setView(binding.root).show()
            .applyDialogLayout()

    binding.imgIcon.setImageResource(R.drawable.face_swap_module_ic_photo_processe)
    // getDimension gives pixels as a Float, and toInt truncates them for the bottom padding.
    binding.imgIcon.setPaddingRelative(
        0,
        0,
        0,
        this.resources.getDimension(DimenResources.dp_20).toInt()
    )

    // This is the only dialog whose message text is fixed, not chosen by case.
    binding.txtRequestSent.setText(R.string.face_swap_module_we_will_notify_you)

    // Every dismissal runs the callback, with no result passed.
    dialog.setOnDismissListener {
        dismissCallback()
    }

    binding.imgIcon.setImageDrawable(icon)
    binding.layoutContent.setBackgroundDrawable(background)

    binding.btnOk.setOnClickListener {
        dialog.dismiss()
    }
}
