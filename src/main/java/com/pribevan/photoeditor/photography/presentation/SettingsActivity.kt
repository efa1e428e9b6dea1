/*
 * Runs the settings screen. onCreate colors part of the title, reads remote-config flags and wires
 * the share, rate, licences, ad-consent and subscription entries. It also binds the notification
 * switch to the stored consent and shows or hides the ad-consent row as consent updates arrive.
 * When the promo flag is on, holding the title opens a promo-code dialog through a main-thread
 * handler.
 */
package com.pribevan.photoeditor.photography.presentation

import ads.ConsentManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import base.BaseBindingActivity
import com.google.android.ump.ConsentInformation
import com.helper.ads.library.core.utils.CoreSharedPreferences
import consent.ConsentPreferences
import consent.ConsentState
import app.main.ColorResources
import app.main.PromoCodeDialog
import com.pribevan.photoeditor.photography.R.string as StringResources
import app.ui.binding.SettingsBinding
import media.Analytics
import app.media.RemoteConfig
import media.openLicences
import rating.RatingHelper
import review.RatingFlow
import app.util.shareText

class SettingsActivity : BaseBindingActivity<SettingsBinding>(SettingsBinding::inflate) {

    /**
     * Shared by the posting and removing steps in onPromoTouch, which is the only code here that
     * uses it.
     */
    private val handler by lazy { createMainHandler() }
    /**
     * Read from RemoteConfig on the first touch and passed to postDelayed as milliseconds.
     */
    private val longPressDelay by lazy { getTesterModeDelay() }

    private fun getTesterModeDelay() = RemoteConfig.instance.getLong("tester_mode_activation_delay")
    private fun createMainHandler() = Handler(Looper.getMainLooper())

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

    /**
     * Worked example: status REQUIRED and premium false gives VISIBLE, status REQUIRED and premium
     * true gives GONE, and any status other than OBTAINED or REQUIRED gives GONE.
     */
    private fun updateAdConsentVisibility(premium: Boolean, consentStatus: Int) {
        val needShowAdConsent =
            consentStatus == ConsentInformation.ConsentStatus.OBTAINED ||
            consentStatus == ConsentInformation.ConsentStatus.REQUIRED
        binding.layoutAdConsent.visibility = if (!needShowAdConsent || premium) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupTitleSpan()

        val rmConfig = RemoteConfig.instance
        // True only when the remote flag is on and a purchase is active. It counts as premium for
        // the ad-consent row and also shows the subscription-management entry.
        val subscribeEnabled = rmConfig.getBoolean("subscribe_enable") && CoreSharedPreferences.purchaseIsActive

        binding.btnBack.setOnClickListener { onBackClicked(it) }

        // Every consent update recomputes the row's visibility with the subscribeEnabled value
        // captured here.
        ConsentManager.instance.observeConsent(this) { consentStatus ->
            updateAdConsentVisibility(subscribeEnabled, consentStatus)
        }

        // The listener is removed before setting the initial state, so showing the stored value
        // does not call onConsentToggled and write preferences.
        binding.switchNotification.setOnCheckedChangeListener(null)
        // An unset preference (null) counts as off, and the switch is on only when the stored
        // value is true and ConsentState also grants it.
        val enabled = ConsentPreferences(this).value == true && ConsentState.instance.isGranted(this)
        binding.switchNotification.isChecked = enabled
        binding.switchNotification.setOnCheckedChangeListener { switch, isChecked -> onConsentToggled(switch, isChecked) }

        binding.txtShare.setOnClickListener { onShareClicked(it) }
        binding.txtRate.setOnClickListener { onRateClicked(it) }
        binding.txtLicences.setOnClickListener { onLicencesClicked(it) }
        binding.txtAdConsent.setOnClickListener { onAdConsentClicked(it) }

        binding.txtSubsManagement.visibility = if (subscribeEnabled) View.VISIBLE else View.GONE
        binding.txtSubsManagement.setOnClickListener { openSubscriptions(it) }

        val promoMenuEnabled = rmConfig.getBoolean("subscribe_promo_enable")
        if (promoMenuEnabled) {
            // Without the promo flag the title gets no touch listener, so holding it does nothing.
            binding.txtToolbarTitle.setOnTouchListener { view, event -> onPromoTouch(view, event) }
        }
    }

    private fun setupTitleSpan() {
        val value = getString(StringResources.app_name_home)
        val spanned = getString(StringResources.spanned_generator)
        val spannableTitle = SpannableString(value)
        val color = ForegroundColorSpan(ContextCompat.getColor(this, ColorResources.color_green_2))
        // The color covers the first occurrence of the spanned_generator text within the app name.
        val start = value.indexOf(spanned)
        spannableTitle.setSpan(
            color,
            start,
            start + spanned.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.txtToolbarTitle.text = spannableTitle
    }

    private fun onConsentToggled(switch: CompoundButton, isChecked: Boolean) {
        // Trace: turning the switch on without a grant saves true, then resets the switch. Because
        // the listener is still attached, the reset calls this method again with false, so the
        // final stored value is false.
        ConsentPreferences.setConsent(this, isChecked)
        if (isChecked && !ConsentState.instance.isGranted(this)) {
            binding.switchNotification.isChecked = false
        }
    }

    private fun onShareClicked(view: View) {
        Analytics.tracker.logEvent("settings_share")
        shareText(StringResources.share_text)
    }

    private fun onRateClicked(view: View) {
        Analytics.tracker.logEvent("settings_rate")
        RatingHelper.request(this) { result -> onRateResult(result) }
    }

    private fun onLicencesClicked(view: View) {
        Analytics.tracker.logEvent("settings_licences")
        openLicences()
    }

    private fun onAdConsentClicked(view: View) {
        Analytics.tracker.logEvent("settings_ad_consent")
        ConsentManager.instance.requestConsent(this, true) { success -> onConsentResult(success) }
    }

    private fun onBackClicked(view: View) {
        Analytics.tracker.logEvent("settings_back_arrow")
        finish()
    }

    /**
     * Neither result changes the screen, so both callbacks are empty.
     */
    private fun onRateResult(result: RatingFlow.RatingResult) { /* noop */ }
    private fun onConsentResult(success: Boolean) { /* noop */ }

    private fun openSubscriptions(view: View) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
        // Setting the package limits the intent to the Play Store app rather than offering a
        // chooser.
        intent.`package` = "com.android.vending"
        startActivity(intent)
    }

    // Holding the title for the configured delay triggers the hidden action.
    private fun onPromoTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Each press schedules the promo action, which runs only if the delay passes
                // before the finger lifts.
                handler.postDelayed({ startPromoAction() }, longPressDelay)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifting or cancelling drops every pending callback on the handler, so a short
                // tap never opens the dialog.
                handler.removeCallbacksAndMessages(null)
            }
        }
        // Consuming ACTION_DOWN is what lets the view receive the later UP and CANCEL events,
        // which are needed to cancel the pending action.
        return true
    }

    private fun startPromoAction() {
        // The dialog's result callback is empty, so nothing on this screen reacts to it.
        PromoCodeDialog.show(this) { }
    }
}
