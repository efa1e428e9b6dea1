/*
 * Holds the local default values for remote configuration keys, built once when the object is
 * first used. It also names the three photo-animate keys for the API backend. The rating,
 * subscription and promo keys read elsewhere in the app get their fallback values here.
 */
package app.main

import app.galtator.putIpCheckDefaults
import com.example.apibackend.common.ApiBackendRemoteKeys
import config.RemoteDefaultsBuilder

internal object RemoteDefaults {
    /**
     * These three names match the keys given defaults 1, true and 2 below, so renaming one means
     * changing both places.
     */
    val remoteKeys = ApiBackendRemoteKeys(
        "photo_animate_multi_request_count",
        "photo_animate_daily_limit_enabled",
        "photo_animate_daily_limit_count"
    )

    /**
     * The map is built on first access to the object, and the builder block runs once.
     */
    internal val defaults = RemoteDefaultsBuilder.buildDefaults {
        putIpCheckDefaults()
        put("app_lovin_sdk_key", "YOUR_APPLOVIN_SDK_KEY")
        put("admost_app_id", "YOUR_ADMOST_APP_ID")
        put("applovin_app_open_id", "YOUR_APPLOVIN_APP_OPEN_ID")
        put("applovin_interstitial_id", "YOUR_APPLOVIN_INTERSTITIAL_ID")
        put("applovin_native_banner_large_id", "YOUR_APPLOVIN_NATIVE_BANNER_LARGE_ID")
        put("applovin_native_large_id", "YOUR_APPLOVIN_NATIVE_LARGE_ID")
        put("applovin_rewarded_id", "YOUR_APPLOVIN_REWARDED_ID")
        // SubscriptionManager.isSubscribed requires this to be true, so with false no user counts
        // as subscribed.
        put("subscribe_enable", true)
        put("show_paywall_after_tutor_inters", true)
        put("subscribe_api_key", "YOUR_SUBSCRIBE_API_KEY")
        put("adapty_paywall_id", "placement")
        put("adapty_credits_paywall_id", "CreditsPlacement")
        // Each value keeps its literal's type: 90L is a Long while rate_frequency 11 is an Int.
        // Readers should fetch a key as the type its default uses.
        put("weekly_pribevan_photoeditor", 90L)
        put("yearly_pribevan_photoeditor", 800L)
        put("credit_50", 50L)
        put("credit_100", 100L)
        put("credit_usage_image_generation", 5L)
        put("credit_usage_image_generation_with_image", 10L)
        put("credit_usage_face_swap", 5L)
        put("app_rewarded_enable", true)
        put("module_inters_enable", true)
        put("app_inters_enable", true)
        put("module_banner_enable", true)
        put("app_banner_enable", true)
        put("module_rewarded_enable", false)
        put("module_native_enable", true)
        put("app_native_enable", true)
        // This repeats the previous key with the same true value, so the default is unchanged
        // whichever entry is kept.
        put("app_native_enable", true)
        put("drararix_api_key", "YOUR_DRARARIX_API_KEY")
        // requestRating in ImageHelper passes these two key names to RateUtils.
        put("rate_frequency", 11)
        put("rate_frequency_start_point", 5)
        put("notification_title", "\uD83D\uDCF7New Creations Await!\uD83E\uDD33")
        put("notification_text", "\uD83D\uDDBC\uFE0FDiscover your newest art tool now!\uD83D\uDC40")
        put("gemini_google_cloud_project_id", "YOUR_GCP_PROJECT_ID")
        put("gemini_google_cloud_location", "us-central1")
        put("gemini_google_cloud_imagen_model", "imagegeneration@006")
        put("on_boarding_launch_mode", "always")
        put("notif_perm_page", "mainactivity")
        put("on_boarding_inters_enabled", true)

        // These three keys are the ones named in remoteKeys.
        put("photo_animate_multi_request_count", 1)
        put("photo_animate_daily_limit_enabled", true)
        put("photo_animate_daily_limit_count", 2)

        put("face_swap_ad_type", "rewarded")
        put("drawer_inters_frequency", 2L)

        // SubscriptionManager.onAppStart resets credits only when this is false. With this default
        // of true, no reset happens unless the remote value turns it off.
        put("subscribe_promo_enable", true)
        put("tester_mode_activation_delay", 5_000L)
    }
}
