/*
 * Builds the onboarding screen in code as three stacked full-size layers that subclasses fill.
 * onCreate creates the layers and calls bindViews, where subclasses attach views with
 * attachBackground and attachForeground. It then calls createSlider, whose pages feed both the
 * adapter and the page transformer. Page changes drive updateButtonState, and the first arrival on
 * the last page starts a one-time timer that ends in showProgressSwitcher.
 */
package onboarding

import adunits.AdUnit
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.media.RemoteConfig
import base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * The onboarding screen: a background, the slider's pages and a foreground with the action
 * button. On the last page the button waits behind a progress for [LAST_PAGE_PROGRESS_MS] before
 * [showProgressSwitcher] brings it back; [finishOnboarding] opens the main screen.
 */
abstract class BaseOnboardingActivity : BaseActivity() {
    abstract fun bindViews()

    abstract fun createSlider(): Slider

    abstract fun shouldShowAds(): Boolean

    abstract fun getMainActivityClass(): Class<*>

    abstract fun createInterstitialAd(): AdUnit

    /** The paywall placement of the onboarding flow. */
    open val paywallPlacementId: String get() = "adapty_paywall_id"

    private lateinit var backgroundContainer: FrameLayout
    private lateinit var foregroundContainer: FrameLayout
    private lateinit var viewPager: ViewPager2
    private var lastPageProgressDone = false
    private var lastPageProgressStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The containers must exist before bindViews, since the attach helpers inflate into them.
        // Calling those helpers earlier hits an uninitialized lateinit.
        backgroundContainer = FrameLayout(this)
        viewPager = ViewPager2(this)
        foregroundContainer = FrameLayout(this)
        setContentView(FrameLayout(this).apply {
            addView(backgroundContainer, MATCH, MATCH)
            addView(viewPager, MATCH, MATCH)
            addView(foregroundContainer, MATCH, MATCH)
        })
        bindViews()
        val slider = createSlider()
        viewPager.adapter = slider
        // position is 0 for the centred page and ±1 one page away. The offset is -|position|
        // capped at -1, so 0.4 and -0.4 both give -0.4, and 2 gives -1.
        viewPager.setPageTransformer { page, position -> slider.onScroll(page, -abs(position).coerceAtMost(1f)) }
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = onPageChanged(position, slider.itemCount)
        })
    }

    fun <VB : ViewBinding> attachForeground(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB =
        inflate(layoutInflater, foregroundContainer, true)

    fun <VB : ViewBinding> attachBackground(inflate: (LayoutInflater, ViewGroup, Boolean) -> VB): VB =
        inflate(layoutInflater, backgroundContainer, true)

    fun pager(): ViewPager2 = viewPager

    private fun onPageChanged(position: Int, count: Int) {
        val isLastItem = position == count - 1
        // Example with 3 pages: selecting position 2 passes show false until the timer has run,
        // while positions 0 and 1 always pass true.
        updateButtonState(position, isLastItem, !isLastItem || lastPageProgressDone)
        if (isLastItem && !lastPageProgressStarted) {
            lastPageProgressStarted = true
            // Launched in lifecycleScope, so destroying the activity cancels it. The flags live
            // only in this instance, so a recreated activity waits again. The callback fires even
            // if the user has left the last page.
            lifecycleScope.launch {
                delay(LAST_PAGE_PROGRESS_MS)
                showProgressSwitcher()
            }
        }
    }

    /** Ends the last page's progress; subclasses bring their action button back after this. */
    open fun showProgressSwitcher() {
        // Overrides must call super; otherwise returning to the last page keeps passing show
        // false.
        lastPageProgressDone = true
    }

    /** Called on each page change; [show] is false while the last page's progress runs. */
    open fun updateButtonState(position: Int, isLastItem: Boolean, show: Boolean) {}

    /** Opens the main screen; a completed onboarding first shows the interstitial when enabled. */
    fun finishOnboarding(completed: Boolean) {
        if (completed && shouldShowAds() && RemoteConfig.getBoolean("on_boarding_inters_enabled")) {
            // openMain runs from the ad's callback, which can arrive after the activity is
            // finishing; the guard in openMain covers that case.
            createInterstitialAd().show(this, "onboarding") { openMain() }
        } else {
            openMain()
        }
    }

    private fun openMain() {
        if (isFinishing || isDestroyed) return
        // Inside apply, intent resolves to this activity's incoming intent, so its extras are
        // copied onto the main screen's intent.
        startActivity(Intent(this, getMainActivityClass()).apply { intent.extras?.let { putExtras(it) } })
        finish()
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        const val LAST_PAGE_PROGRESS_MS = 5_000L
    }
}
