/*
 * Drives the splash screen on top of the shared splash base. It picks which full-screen ad to
 * show, names the main and onboarding screens the base can move on to, and renders its own title
 * and loading progress. The layout is inflated lazily and set as content in onCreate, before the
 * title is styled. The base reports loading progress through onProgressUpdate, which mirrors it as
 * text and as the animation position.
 */
package com.pribevan.photoeditor.photography

import adformats.AppOpenSplashAd
import adformats.InterstitialSplashAd
import adtypes.SplashAd
import adunits.AdUnit
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.helper.ads.library.core.utils.CoreSharedPreferences
import app.ui.binding.SplashBinding
import app.galtator.GaltaTorResolver
import app.galtator.checkGaltaTor
import app.main.ColorResources
import main.StringResources
import splash.BaseSplashActivity

internal class SplashActivity : BaseSplashActivity() {
    override fun createSplashAd(): SplashAd {
        // The first session uses the interstitial unit and any later session the app open unit;
        // both get a fresh GaltaTorResolver.
        return if (CoreSharedPreferences.isFirstSession) {
            // Show interstitial Ad on the first session
            InterstitialSplashAd(
                AdUnit(
                    "applovin_interstitial_id",
                    GaltaTorResolver(this)
                )
            )
        } else {
            // Show App Open Ad on the second session or more
            AppOpenSplashAd(
                AdUnit(
                    "applovin_app_open_id",
                    GaltaTorResolver(this)
                )
            )
        }
    }

    /**
     * lazy defers inflation until onCreate first reads the binding, after the activity has its
     * context.
     */
    private val binding by lazy { SplashBinding.inflate(LayoutInflater.from(this)) }

    private fun setupTitle() {
        val title = getString(StringResources.app_name_splash)
        val spannable = SpannableStringBuilder(title)
        val spanned = getString(StringResources.spanned_ai)
        // Highlight the "AI" part of the title
        val index = title.indexOf(spanned)
        // Colours the highlight string from its first occurrence through its length; for example,
        // if it starts at index 6 and is 2 characters long, characters 6 and 7 are coloured.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    ColorResources.color_green_2
                )
            ),
            index,
            index + spanned.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.appNameText.text = spannable
    }


    override fun getMainActivityClass(): Class<*> {
        return MainActivity::class.java
    }

    override fun getOnboardingActivityClass(): Class<*> {
        return AppOnboardingActivity::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupTitle()
    }

    override suspend fun runIpCheck(check: Boolean) {
        // Suspends until checkGaltaTor completes.
        checkGaltaTor()
    }

    override fun onProgressUpdate(percent: Int) {
        super.onProgressUpdate(percent)
        binding.loadingPercentText.text = "%$percent"
        // Lottie progress runs from 0 to 1, so percent is divided by 100f; for example, 45 gives
        // 0.45 and the text %45.
        binding.progressLottie.progress = percent / 100f
    }
}
