/*
 * Connects the app's subscription layer to the Adapty SDK and adds a local promo-code path to
 * premium access. `init` activates the SDK, sets its log level and links the Firebase app instance
 * id; the Adapty calls that follow rely on that activation. The paywall, product,
 * view-configuration and profile fetches all pass through `adapter`, which turns Adapty results
 * into `AdaptyCallbackResult`. `setPromoCode` stores the entered code and its time in shared
 * preferences. `ProfileMapper` then grants access when the premium level is active, or when a code
 * entered within the last day matches the application's promo code.
 */
package com.library.ads.subsadaptypromo

import provider.SubscribeProvider

import result.AdaptyCallbackResult
import result.UserAccessInfo

import paywallui.PaywallUi

import app.media.ActivityUtils
import app.media.RemoteConfig

import app.AppHolder

import android.content.Context

import androidx.annotation.Keep

import com.adapty.Adapty
import com.adapty.models.AdaptyConfig
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyLogLevel
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.adapty.utils.seconds

import analytics.FirebaseHelper

import promo.PromoCodeHolder

import java.util.Date
import java.util.Locale

import paywall.PaywallUiImpl

@Keep
class AdaptySubscribe : SubscribeProvider<AdaptyPaywall>() {

    /**
     * Returns false and stores nothing when the application is not a `PromoCodeHolder` or the
     * remote flag is off; otherwise it stores the code even if it does not match.
     */
    override fun setPromoCode(context: Context, code: String): Boolean {
        val application = context.applicationContext ?: return false
        if (application !is PromoCodeHolder) return false
        return if (RemoteConfig.featureFlags.isEnabled("subscribe_promo_enable")) {
            val pref = context.getSharedPreferences(PROMO_CODE_PREF, Context.MODE_PRIVATE)
            with(pref.edit()) {
                // The entry time starts the one-day window that `getEnteredPromoCode` checks.
                putLong(PROMO_CODE_ENTER_DATE, Date().time)
                putString(PROMO_CODE_ENTER_VALUE, code)
                apply()
            }
            // The result only reports a match, and a wrong code still overwrites the earlier
            // stored one.
            application.promoCode == code
        } else {
            false
        }
    }

    override fun init(context: Context, subscribeAppId: String) {
        FirebaseHelper.get(AppHolder.app).logEvent("adapty_configuration_started", null)

        Adapty.activate(context, AdaptyConfig.Builder(subscribeAppId).build())

        Adapty.setLogLevel(
            if (ActivityUtils.isDebuggable(context)) {
                AdaptyLogLevel.VERBOSE
            } else {
                AdaptyLogLevel.NONE
            }
        )

        // This runs after `activate`, so the integration identifier is set on an activated SDK.
        updateProfile()
    }

    private fun updateProfile() {
        FirebaseHelper.get(AppHolder.app).getAppInstanceId().addOnSuccessListener {
            // A null instance id ends the listener without calling Adapty.
            Adapty.setIntegrationIdentifier("firebase_app_instance_id", it ?: return@addOnSuccessListener) {}
        }.addOnFailureListener {
            it.printStackTrace()
        }
    }

    override fun provideUI(placementId: String): PaywallUi {
        return PaywallUiImpl(this)
    }

    override fun onAdjustAdid(adid: String?) {
        // A null adid returns before any Adapty call, and the call's result is discarded.
        Adapty.setIntegrationIdentifier("adjust_device_id", adid ?: return) {}
    }

    override fun onAdjustAttributionChanged(attrs: Any) {
        Adapty.updateAttribution(attrs, "adjust") {}
    }

    override fun paywall(
        placementId: String,
        callback: (AdaptyCallbackResult<AdaptyPaywall>) -> Unit
    ) {
        // The paywall is requested in the default locale's language code, for example "en", waits
        // up to 20 seconds, and is passed on unmapped.
        Adapty.getPaywall(
            placementId,
            Locale.getDefault().language,
            loadTimeout = 20.seconds,
            callback = adapter(callback) { it }
        )
    }

    override fun userInfo(
        context: Context,
        callback: (AdaptyCallbackResult<UserAccessInfo>) -> Unit
    ) {
        // The profile is turned into `UserAccessInfo` by a fresh `ProfileMapper` before reaching
        // the callback.
        Adapty.getProfile(adapter(callback, ProfileMapper(context, this)::toCustomerInfo))
    }

    fun adaptyViewConfig(
        paywall: AdaptyPaywall,
        callback: (AdaptyCallbackResult<AdaptyUI.LocalizedViewConfiguration>) -> Unit
    ) {
        AdaptyUI.getViewConfiguration(paywall, 20.seconds, adapter(callback) { it })
    }

    override fun paywallProduct(
        paywall: AdaptyPaywall,
        callback: (AdaptyCallbackResult<List<AdaptyPaywallProduct>>) -> Unit
    ) {
        Adapty.getPaywallProducts(paywall, adapter(callback) { it })
    }

    // Returns the promo code entered within the last day, otherwise an empty string.
    internal fun getEnteredPromoCode(context: Context): String {
        val pref = context.getSharedPreferences(PROMO_CODE_PREF, Context.MODE_PRIVATE)
        // A missing date reads as 0, so 0 plus 86400000 is long past and the result is empty; a
        // code entered at time T stays valid while now is before T plus 86400000.
        val codeDate = pref.getLong(PROMO_CODE_ENTER_DATE, 0) + ONE_DAY
        return if (codeDate > Date().time) {
            pref.getString(PROMO_CODE_ENTER_VALUE, "") ?: ""
        } else {
            ""
        }
    }

    internal class ProfileMapper(
        private val context: Context,
        private val subscribe: AdaptySubscribe
    ) {
        fun toCustomerInfo(profile: AdaptyProfile): UserAccessInfo {
            // An active premium level grants access without looking at any promo code.
            return if (profile.accessLevels["premium"]?.isActive == true) {
                UserAccessInfo(subscribe = true, userId = profile.customerUserId)
            } else when (val application = context.applicationContext) {
                is PromoCodeHolder -> {
                    // Without premium, access depends on whether the stored, unexpired code equals
                    // the application's promo code.
                    UserAccessInfo(
                        subscribe = application.promoCode == subscribe.getEnteredPromoCode(context),
                        userId = profile.customerUserId
                    )
                }
                else -> {
                    UserAccessInfo(subscribe = false, userId = profile.customerUserId)
                }
            }
        }
    }

    companion object {
        private const val PROMO_CODE_PREF = "com.library.ads.subsadaptypromo.pref"
        private const val PROMO_CODE_ENTER_DATE = "promo_code_enter_date"
        private const val PROMO_CODE_ENTER_VALUE = "promo_code_enter_value"
        /**
         * One day in milliseconds: 24 × 60 × 60 × 1000.
         */
        private const val ONE_DAY = 86400000L
    }

    // Wraps the callback into an Adapty ResultCallback, mapping a successful value with transform.
    private fun <T, P> adapter(
        callback: (AdaptyCallbackResult<P>) -> Unit,
        transform: (T) -> P
    ): ResultCallback<T> {
        // Success becomes `Ok` with the transformed value; Error becomes `Failure` with the
        // message, the error code's name and the cause.
        return ResultCallback { result ->
            callback(
                when (result) {
                    is AdaptyResult.Success -> AdaptyCallbackResult.Ok(transform(result.value))
                    is AdaptyResult.Error -> with(result.error) {
                        AdaptyCallbackResult.Failure(message, adaptyErrorCode.name, cause)
                    }
                }
            )
        }
    }
}
