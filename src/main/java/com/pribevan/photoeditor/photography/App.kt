/*
 * Sets up the whole app when the process starts and serves as the single host object for the ad,
 * paywall and activity contracts it implements. onCreate runs startup in a fixed order: remote
 * flags first, then the initializer, paywall and subscriptions, then the ads controller, ad
 * loading, event listeners, lifecycle callbacks and analytics. The many gate-style entry points
 * all funnel into showRewardedAd, the purchase prompts into showPaywall, and activity notices into
 * onActivityShown and onCurrentActivityChanged. Several flags read through RemoteConfig decide
 * which of these paths actually shows something.
 */
package com.pribevan.photoeditor.photography

import adcontrol.AdsConfigBuilder
import adcontrol.AdsController
import adcore.AdEvents
import adcore.NativeAdConfig
import addisplay.AdDisplayer
import adloader.AdLoader
import adslot.AdSlot
import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import android.app.AlertDialog
import app.PaywallHost
import app.media.ActionGate
import app.media.AdApplication
import app.media.AdCallbackHost
import appconfig.AppConfigProvider
import com.example.apibackend.service.FCMIconListener
import com.helper.ads.library.core.utils.AdActionApplication
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.RewardedDialogHelper
import com.helper.ads.library.core.utils.showInterstitialAd
import common.InitTracker
import common.ActivityAwareApplication
import common.MainHost
import common.PurchaseApplication
import appconfig.CurrentActivityListener
import appconfig.NotificationConfig
import app.media.RemoteConfig
import appconfig.RevenueReporter
import appconfig.RevenueTracker
import app.main.ColorResources
import app.main.DrawableResources
import app.main.PromoCodeDialog
import app.main.RemoteDefaults
import appcore.StringResources
import app.main.SubscriptionManager
import com.pribevan.photoeditor.photography.presentation.HomeFragment
import com.helper.ads.library.core.utils.CoreSharedPreferences
import androidx.core.content.ContextCompat
import extras.AppExtras
import host.HostActivity
import nativead.NativeAdLoader
import paywall.PaywallManager
import ui.rewarded.RewardedAdDialog
import app.startup.AppInitializer

/**
 * The many entry points collapse onto a few private paths: showRewardedAd for gating, showPaywall
 * for purchase prompts and onActivityShown for activity tracking.
 */
class App : Application(),
    AppConfigProvider,
    AdDisplayer,
    RevenueTracker,
    CurrentActivityListener,
    AppExtras,
    FCMIconListener,
    RewardedDialogHelper,
    PurchaseApplication,
    ActionGate,
    PaywallHost,
    AdCallbackHost,
    AdApplication,
    AdsApplicationListener,
    AdActionApplication,
    ActivityAwareApplication,
    MainHost {

    @JvmField
    val tag = "App"

    override fun onCreate() {
        super.onCreate()

        // Remote flags are set up before anything else in onCreate, ahead of later reads such as
        // subscribe_enable and app_rewarded_enable in showRewardedAd.
        RemoteConfig.init(this, RemoteDefaults.defaults)
        AppInitializer.getInstance(this).discoverAndInitialize()
        PaywallManager.instance.activate(this)
        SubscriptionManager.onAppStart(this)

        // Exclude HomeFragment and slot 420 from the ad binders
        val builder = AdsConfigBuilder.Builder().apply {
            excludedBinders(this) {
                addHomeFragmentBinder(this)
            }
        }

        // One controller instance fills all four handler roles of the lifecycle callbacks and also
        // receives fullscreen-shown events, so all of them act on the same state.
        val adsController = AdsController(
            isPrimaryProcess = true,
            mainActivity = MainActivity::class.java,
            adsConfig = builder.build()
        )

        AdLoader.instance.load(0, true)

        // The adapter turns each fullscreen-shown event into a direct call on the controller.
        AdEvents.instance.addListener(FullscreenItemShowedAdapter(adsController))

        // This is registered in Application.onCreate, before any activity exists, so the callbacks
        // can see MainActivity's creation.
        registerActivityLifecycleCallbacks(
            MainActivityLifecycleCallbacks(
                resumeHandler = adsController,
                mainActivityCreatedHandler = adsController,
                activityCreatedHandler = adsController,
                mainActivityDestroyedHandler = adsController
            )
        )

        AnalyticsTracker.start(this, "YOUR_APP_TOKEN", MainActivity::class.java)
    }

    /**
     * This uses slot 420, the same slot added to the excluded binders at startup. Inside the block
     * the receiver is the NativeAdConfig.Builder, which is passed on to styleNativeAd.
     */
    override fun showNativeAd(activity: Activity, layout: LinearLayout?) {
        NativeAdLoader("applovin_native_large_id").loadNative(
            act = activity,
            nativeLayout = layout,
            screenId = AdSlot(420),
            configState = "app_native_enable",
            block = { styleNativeAd(activity, this) }
        )
    }

    /**
     * onCompleted gets true at once when subscribe_enable is on and a purchase is active, or when
     * app_rewarded_enable is off; only otherwise does the rewarded dialog decide the result. For
     * example, with both flags off, the caller gets true without seeing any ad.
     */
    override fun showRewardedAd(
        activity: HostActivity,
        bundle: Bundle?,
        tag: String,
        onCompleted: (Boolean) -> Unit
    ) {
        val subscribeEnabled = RemoteConfig.isEnabled("subscribe_enable")
        // Both conditions are needed: an active purchase with subscribe_enable off still goes on
        // to the rewarded check.
        if (subscribeEnabled && CoreSharedPreferences.purchaseIsActive) {
            onCompleted(true)
            return
        }
        if (RemoteConfig.isEnabled("app_rewarded_enable")) {
            run {
                RewardedAdDialog.show(
                    activity, "app_rewarded_enable", tag,
                    onCompleted
                )
            }
        } else {
            onCompleted(true)
        }
    }

    /**
     * The paywall is enabled before each show, but it opens only for a HostActivity; any other
     * activity skips it and gets completedCallback immediately.
     */
    override fun showPaywall(activity: Activity, completedCallback: () -> Unit) {
        PaywallManager.instance.setEnabled(true)
        if (activity is HostActivity) {
            PaywallManager.instance.showPaywall(
                activity,
                paywallId = "adapty_paywall_id",
                placementId = "photo_animate_paywall",
                onComplete = { runCallback(completedCallback) }
            )
        } else {
            completedCallback()
        }
    }

    private fun runCallback(block: () -> Unit) = block()

    override fun getAppKey() = PromoCodeDialog.TAG

    override fun getLogoResId(): Int = DrawableResources.ic_logo_home

    /**
     * The notification icon reuses the home logo returned by getLogoResId.
     */
    override fun getNotificationConfig() = NotificationConfig(
        iconResId = getLogoResId(),
        titleKey = StringResources.default_notif_title,
        textKey = StringResources.default_notif_text
    )

    /**
     * Each revenue value is sent to both reporters, RevenueReporter first and then the analytics
     * tracker.
     */
    override fun trackRevenue(revenue: Double) {
        RevenueReporter.track(revenue)
        AnalyticsTracker.logRevenue(revenue, appsFlyerKey = "YOUR_EVENT_TOKEN_1", firebaseKey = "YOUR_EVENT_TOKEN_2")
    }

    /**
     * Every activity-tracking entry point (onActivityReady, registerActivity, attachListener and
     * onMainCreated) ends in this method.
     */
    override fun onCurrentActivityChanged(currentActivity: AppCompatActivity) {
    }

    // The modules reach the same gates through their own contract names.
    override fun showRewardedDialog(activity: Activity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit) =
        showRewardedAd(activity as FragmentActivity, bundle, tag, onResult)

    override fun showAdBeforeAction(activity: Activity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit) =
        showRewardedAd(activity as FragmentActivity, bundle, tag, onResult)

    override fun checkPurchase(activity: HostActivity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit) =
        showRewardedAd(activity, bundle, tag, onResult)

    override fun runGated(activity: HostActivity, bundle: Bundle?, tag: String, onResult: (Boolean) -> Unit) =
        showRewardedAd(activity, bundle, tag, onResult)

    /**
     * Once showInterstitialAd calls back, onDone always receives true. A null configKeys passes a
     * null enable key.
     */
    override fun showInterstitial(activity: Activity, configKeys: ConfigKeys?, placement: String, onDone: (Boolean) -> Unit) =
        showInterstitialAd(activity, configKeys?.interstitialEnableKey, placement) { onDone(true) }

    override fun registerActivity(activity: Activity) = onActivityShown(activity)

    override fun attachListener(activity: Activity) = onActivityShown(activity)

    /**
     * The activity is marked as initialized before the current-activity notice goes out.
     */
    override fun onActivityReady(activity: AppCompatActivity) {
        InitTracker.markInitialized(activity)
        onCurrentActivityChanged(activity)
    }

    override fun onMainCreated(activity: Activity, savedInstanceState: Bundle?) = onActivityShown(activity)

    // Without a network the ad can't load: the user is told so.
    override fun onRewardedUnavailable(activity: Activity) = showNoInternetDialog(activity)

    /**
     * The single Close button has no listener, so pressing it only dismisses the dialog.
     */
    override fun showNoInternetDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.error_type_network)
            .setPositiveButton(R.string.close, null)
            .show()
    }

    // A locked result unlocks only with a purchase: these open the paywall.
    override fun proceedAfterAd(activity: Activity) = showPaywall(activity) {}

    override fun showAd(activity: Activity) = showPaywall(activity) {}

    /**
     * Only AppCompatActivity instances are forwarded; any other activity is ignored without
     * notice.
     */
    private fun onActivityShown(activity: Activity) {
        (activity as? AppCompatActivity)?.let { onCurrentActivityChanged(it) }
    }

    companion object {
        /**
         * Binds HomeFragment on the builder and adds slot 420 to the excluded binders.
         */
        private fun AdsConfigBuilder.Builder.addHomeFragmentBinder(registry: MutableList<AdSlot>) {
            bindFragment(this, HomeFragment::class.java)
            registry.add(AdSlot(420))
        }

        /**
         * This sets the layout and a green background on the builder that showNativeAd's block
         * receives.
         */
        private fun styleNativeAd(
            context: Activity,
            config: NativeAdConfig.Builder
        ) {
            config.setLayout(0)
            config.setBackgroundColor(ContextCompat.getColor(context, ColorResources.green))
        }
    }
}
