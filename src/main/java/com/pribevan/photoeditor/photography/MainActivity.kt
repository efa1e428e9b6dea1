/*
 * Hosts the main screen and acts as the app's ad provider, building every ad unit from a fixed id
 * and a GaltaTorResolver tied to this activity. On creation it preloads a rewarded ad and attaches
 * a native ad to the layout's ad slot. It then notifies the application if it is a MainHost,
 * initialises shared preferences and reports that main was opened. Finally it waits on the
 * tutorial interstitial, whose result may raise the paywall. Each resume checks for a deeplink
 * and, if one is found, opens the photo animate screen with this activity's ad keys.
 */
package com.pribevan.photoeditor.photography

import ads.NativeAd
import adunits.AdUnit
import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import base.BaseBindingActivity
import com.example.photoanimatemodule.presentation.PhotoAnimateOperationActivity
import com.helper.ads.library.core.utils.AdContainer
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.attachAd
import com.helper.ads.library.core.utils.loadRewarded
import common.AdsProvider
import common.AppState
import common.MainHost
import app.media.RemoteConfig
import app.ui.binding.ActivityMainBinding
import deeplink.DeeplinkReader
import app.galtator.GaltaTorResolver
import layouts.NativeLayouts
import app.main.RemoteDefaults
import app.main.MainViewModel
import tutorial.TutorialInterstitial

internal class MainActivity : BaseBindingActivity<ActivityMainBinding>(ActivityMainBinding::inflate),
    AdsProvider {

    /**
     * Remote-config keys that switch banner, native, interstitial and rewarded ads. The native key
     * gates both native placements made in onCreate, and the whole object is also passed to
     * PhotoAnimateOperationActivity.
     */
    val adsConfigKeys: ConfigKeys = ConfigKeys(
        "app_banner_enable",
        "app_native_enable",
        "app_inters_enable",
        "app_rewarded_enable",
        this
    )


    override fun createRewardedAd(): AdUnit {
        return AdUnit("applovin_rewarded_id", GaltaTorResolver(this))
    }

    override fun createInterstitialAd(): AdUnit {
        return AdUnit("applovin_interstitial_id", GaltaTorResolver(this))
    }

    /**
     * The type argument is not read: native, banner and medium requests all render the same large
     * native banner unit with the same layout.
     */
    override fun showNativeAd(
        activity: Activity,
        layout: LinearLayout?,
        type: NativeAd.Type,
        placement: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        AdUnit("applovin_native_banner_large_id", GaltaTorResolver(this))
            .showNative(activity, layout, NativeLayouts.largeBanner().invoke(), placement, callback)
    }

    /**
     * Same unit and layout as showNativeAd.
     */
    override fun showBannerAd(
        activity: Activity,
        layout: LinearLayout?,
        placement: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        AdUnit("applovin_native_banner_large_id", GaltaTorResolver(this))
            .showNative(activity, layout, NativeLayouts.largeBanner().invoke(), placement, callback)
    }

    override fun showInterstitial(
        activity: Activity,
        lifecycleOwner: LifecycleOwner,
        enableKey: String?,
        placement: String?,
        runnable: Runnable?
    ): Boolean {
        // Adds nothing to the inherited interstitial behaviour and returns its result unchanged.
        return super.showInterstitial(activity, lifecycleOwner, enableKey, placement, runnable)
    }

    /**
     * Same unit and layout as showNativeAd.
     */
    override fun showMediumAd(
        activity: Activity,
        layout: LinearLayout?,
        placement: String?,
        callback: ((Boolean) -> Unit)?
    ) {
        AdUnit("applovin_native_banner_large_id", GaltaTorResolver(this))
            .showNative(activity, layout, NativeLayouts.largeBanner().invoke(), placement, callback)
    }

    /**
     * Registered while the activity is being constructed, before onCreate invokes it with the
     * handler for the tutorial result.
     */
    private val tutorialInterstitialCallback = TutorialInterstitial.register(this)

    private val paywallViewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load reward ads
        loadRewarded("app_rewarded_enable") {
            ignoreResult(it)
        }
        // The native ad is placed in binding.layoutAds and gated by the native enable key.
        attachAd {
            attachNativeAd(this)
        }

        (application as? MainHost)?.onMainCreated(this, null)

        // Load native banner
        showNativeAd(this, null, NativeAd.Type.NATIVE_BANNER_LARGE, adsConfigKeys.getNativeEnableKey())
        // tryInit runs before updateFirstSessionShowMain so the preferences are set up before they
        // are updated.
        CoreSharedPreferences.run {
            tryInit(this@MainActivity)
            updateFirstSessionShowMain()
        }
        AppState.Tracker.onMainOpened()

        // Sends a single Unit event to the view model to report that main was opened.
        paywallViewModel.mainOpened().send(Unit)

        // The handler receives a Boolean from the tutorial interstitial and passes it on to
        // showPaywallAfterTutorial.
        tutorialInterstitialCallback.invoke {
            showPaywallAfterTutorial(it)
        }
    }

    private fun showPaywallAfterTutorial(paywallProShown: Boolean) {
        // Shows the main paywall only when both remote flags are true and no purchase is active;
        // for example, with subscribe_enable true and show_paywall_after_tutor_inters false,
        // nothing is sent.
        if (RemoteConfig.getBoolean("subscribe_enable")
            && RemoteConfig.getBoolean("show_paywall_after_tutor_inters")
            && !CoreSharedPreferences.purchaseIsActive
        ) {
            paywallViewModel.showPaywall().send("main")
        }
    }

    private fun ignoreResult(loaded: Boolean) {
        // DO NOTHING
    }

    private fun attachNativeAd(adContainer: AdContainer.Builder) =
        adContainer.nativeAd(
            binding.layoutAds,
            adsConfigKeys.getNativeEnableKey(),
            null
        )

    override fun onResume() {
        super.onResume()
        // Runs on every resume; a null result leaves the main screen as it is, otherwise the link
        // goes to the photo animate screen together with the ad keys and remote defaults.
        DeeplinkReader.read(this)?.let {
            PhotoAnimateOperationActivity.startWithMain(
                this,
                adsConfigKeys,
                RemoteDefaults.remoteKeys,
                it
            )
        }
    }

}
