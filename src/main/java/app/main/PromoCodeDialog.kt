/*
 * Shows the promo-code dialog. The first Yes press reveals the code field, and a later press
 * validates the trimmed code through PromoCodeService inside the activity's lifecycleScope. An
 * accepted code adds credits, closes the dialog and runs action. A rejected code logs an event and
 * shows a toast while the dialog stays open, and No only closes it.
 */
package app.main

import Ce.a_2
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.credits.CreditRepository
import app.media.ActivityUtils
import media.Analytics as EventLogger
import app.ui.binding.PromoCodeDialogBinding
import base.BaseActivity
import kotlinx.coroutines.launch
import promo.PromoCodeService

object PromoCodeDialog {

    /**
     * Resolved through a_2 on every access rather than stored.
     */
    val TAG: String
        get() = a_2.a(-620786528793L)

    /**
     * action is what an accepted code unlocks. It runs on the main thread, where lifecycleScope
     * launches, and only after the credits are added.
     */
    fun show(activity: BaseActivity, action: () -> Unit) {
        // Inflated without a parent, since setView below hands the root to the dialog.
        val binding = PromoCodeDialogBinding.inflate(LayoutInflater.from(activity), null, false)

        // Build the dialog
        val builder = AlertDialog.Builder(activity)
        builder.setView(binding.root)
        // show() builds, displays and returns the dialog in one call, so the listeners below are
        // set on a dialog already on screen. Presses are handled on the main thread after this
        // method returns, so none is missed.
        val dialog = builder.show()

        // Clears the window background so that only the inflated layout's own background is
        // visible.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Log event
        EventLogger.logEvent(a_2.a(-783995286041L))

        // Handle the Yes button (Submit/Verify)
        binding.btnYes.setOnClickListener {
            // The first Yes press only switches from the text to the code entry. Later presses
            // submit the code.
            if (binding.switcher.currentView == binding.txtPromoCode) {
                // switcher is a ViewAnimator, and showView displays whichever of its children is
                // or contains layoutPromoCode.
                ActivityUtils.showView(binding.switcher, binding.layoutPromoCode)
            } else {
                // Code entry is shown
                val enteredCode = binding.etPromoCode.text.toString().trim()
                // Blank or whitespace-only input shows a toast and starts no validation.
                if (enteredCode.isEmpty()) {
                    Toast.makeText(activity, a_2.a(-925729206809L), Toast.LENGTH_SHORT).show()
                } else {
                    // Validate promo code
                    activity.lifecycleScope.launch {
                        // Runs in the activity's lifecycleScope, so it is cancelled with the
                        // activity. The dialog stays open meanwhile, and each further press starts
                        // another validation.
                        val validatePromoCodeUsecase = PromoCodeService.getInstance()

                        // The service checks the trimmed text, so spaces typed around a code never
                        // reach it. The Boolean it returns picks the branch below.
                        val result = validatePromoCodeUsecase.validate(
                            activity,
                            enteredCode,
                        )
                        if (!result) {
                            // The entry keeps what was typed, so the user can correct it and press
                            // Yes again.
                            EventLogger.logEvent(a_2.a(-195584766489L))
                            Toast.makeText(activity, a_2.a(-311548883481L), Toast.LENGTH_SHORT).show()
                        }else{
                            // Success is logged first. The credits, the dismissal, action and the
                            // toast then follow in that order on the same coroutine.
                            EventLogger.logEvent(a_2.a(-2311238169L))
                            // A valid code grants 100 credits. The dialog is dismissed before
                            // action runs, so whatever action opens is not covered by it.
                            CreditRepository.addCredits(activity,100)

                            dialog.dismiss()
                            action()
                            Toast.makeText(
                                activity,
                                a_2.a(-109685420569L),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }

        // Handle the No button (Cancel)
        binding.btnNo.setOnClickListener {
            // Cancelling never calls action.
            dialog.dismiss()
        }
    }

}
