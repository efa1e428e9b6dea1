/*
 * Maps a stopped request's state onto the app's ad error types and shows it through the shared
 * error dialog; success uses the shared request-received dialog.
 */
package dialog

import android.app.Activity
import android.content.Context
import apimodel.RequestState
import transaction.AdError
import ui.dialog.showErrorDialog
import ui.dialog.showRequestReceivedDialog

/** The message dialog for a retried request that stopped; dismissed reports whether an ad is due. */
fun showStateDialog(context: Context, state: RequestState, dismissCallback: (withInters: Boolean) -> Unit) {
    // As an expression, this when must cover every RequestState, so a new state has to be mapped
    // here. Error's string resource is resolved now.
    val error = when (state) {
        RequestState.DailyLimitReached -> AdError.DailyLimit
        RequestState.MultiRequestLimitReached -> AdError.MultiRequest
        is RequestState.Error -> AdError.RequestFailed(context.getString(state.messageRes))
    }
    showErrorDialog(context, error, dismissCallback)
}

/** The "request received" dialog for a retried request. */
fun showSuccessDialog(activity: Activity, dismissCallback: () -> Unit) =
    showRequestReceivedDialog(activity, dismissCallback)
