/*
 * Runs a three-page onboarding slider on top of the shared onboarding base, supplying the
 * foreground and background views, the pages and the ad and paywall settings. bindViews inflates
 * the foreground binding and keeps it, because the later button and progress updates rely on it.
 * setupSlider registers the pages in order. Each page binds its own image and texts, and all pages
 * share one scroll handler that shrinks and fades the texts. updateButtonState relabels the action
 * button for each position. On the last page it either shows the button or swaps in a progress
 * indicator that counts up over five seconds, and clicks advance the pager or finish onboarding.
 */
package com.pribevan.photoeditor.photography

import adunits.AdUnit
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import common.displayChild
import app.ui.binding.TutorialOnboardingBackgroundContainerBinding as LayoutTutorialOnboardingBackgroundContainerBinding
import app.ui.binding.TutorialOnboardingForegroundBinding as LayoutTutorialOnboardingForegroundBinding
import app.ui.binding.TutorialOnboardingPageBinding as LayoutTutorialOnboardingPageBinding
import app.galtator.GaltaTorResolver
import app.main.DrawableResources
import app.main.LayoutResources
import main.StringResources
import onboarding.BaseOnboardingActivity
import onboarding.Slider
import onboarding.SliderPage

internal class AppOnboardingActivity : BaseOnboardingActivity() {
    /**
     * Assigned in bindViews and read by showProgressSwitcher, updateButtonState and
     * updateProgressText; as a lateinit property, reading it before bindViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var foreground: LayoutTutorialOnboardingForegroundBinding

    /**
     * Only the foreground binding is stored, since the switcher, action button, progress and
     * progress text are reached through it later; the background binding is not used again here.
     */
    override fun bindViews() {
        // Create foreground views and bind
        foreground = attachForeground { inflater, parent, attach ->
            LayoutTutorialOnboardingForegroundBinding.inflate(
                inflater,
                parent,
                attach
            )
        }
        // Create background views and bind
        attachBackground { inflater, parent, attach ->
            LayoutTutorialOnboardingBackgroundContainerBinding.inflate(
                inflater,
                parent,
                attach
            )
        }
    }

    override fun createSlider(): Slider {
        // setupSlider is handed to Slider.create as the builder callback that declares the pages.
        return Slider.create(::setupSlider)
    }

    override fun shouldShowAds(): Boolean {
        return false
    }

    override fun getMainActivityClass(): Class<*> {
        return MainActivity::class.java
    }

    private fun setupSlider(slider: Slider.Builder) {
        // One lambda serves all three pages, so they animate identically on scroll; changing
        // applyPageScale changes every page.
        val pageScale: (LayoutTutorialOnboardingPageBinding, Float) -> Unit = { page, offset ->
            applyPageScale(page, offset)
        }

        // Pages take their position from declaration order, so this is position 0, which gets the
        // next label in updateButtonState; all three pages share one layout and binding type and
        // differ only in what their bind step sets.
        slider.page<LayoutTutorialOnboardingPageBinding>(
            LayoutResources.layout_tutorial_onboarding_page,
            { LayoutTutorialOnboardingPageBinding.bind(it) },
        ) {
            addPage1(pageScale, this)
        }

        slider.page<LayoutTutorialOnboardingPageBinding>(
            LayoutResources.layout_tutorial_onboarding_page,
            { LayoutTutorialOnboardingPageBinding.bind(it) },
        ) {
            addPage2(pageScale, this)
        }

        slider.page<LayoutTutorialOnboardingPageBinding>(
            LayoutResources.layout_tutorial_onboarding_page,
            { LayoutTutorialOnboardingPageBinding.bind(it) },
        ) {
            addPage3(pageScale, this)
        }
    }

    private fun addPage3(
        pageScale: (LayoutTutorialOnboardingPageBinding, Float) -> Unit,
        page: SliderPage.Builder<LayoutTutorialOnboardingPageBinding>
    ) {
        // onPageBind runs the block with the page binding as receiver, so this is the binding that
        // bindPage3 fills.
        page.onPageBind {
            bindPage3(this)
        }
        page.onPageScroll(pageScale)
    }

    private fun bindPage3(page: LayoutTutorialOnboardingPageBinding) {
        page.image.setImageResource(DrawableResources.img_onboarding_page_3)
        page.txtDesc.setText(StringResources.step_3_description)
        page.txtHeader.setText(StringResources.step_3_header)
    }

    private fun applyPageScale(page: LayoutTutorialOnboardingPageBinding, offset: Float) {
        // offset is the page's scroll offset. For offset = -0.25, header and description are scaled
        // to 0.75 and faded to alpha 0.75; offset = 0 leaves them at full size and opacity.
        val scale = 1 + offset
        page.txtHeader.apply {
            scaleX = scale
            scaleY = scale
            alpha = scale
        }
        page.txtDesc.apply {
            scaleX = scale
            scaleY = scale
            alpha = scale
        }
    }

    private fun addPage1(
        pageScale: (LayoutTutorialOnboardingPageBinding, Float) -> Unit,
        page: SliderPage.Builder<LayoutTutorialOnboardingPageBinding>
    ) {
        page.onPageBind {
            bindPage1(this)
        }
        page.onPageScroll(pageScale)
    }

    private fun bindPage1(page: LayoutTutorialOnboardingPageBinding) {
        page.image.setImageResource(DrawableResources.img_onboarding_page_1)
        page.txtDesc.setText(StringResources.step_desc_1)
        page.txtHeader.setText(StringResources.step_header_1)
    }

    private fun addPage2(
        pageScale: (LayoutTutorialOnboardingPageBinding, Float) -> Unit,
        page: SliderPage.Builder<LayoutTutorialOnboardingPageBinding>
    ) {
        page.onPageBind {
            bindPage2(this)
        }
        page.onPageScroll(pageScale)
    }

    private fun bindPage2(page: LayoutTutorialOnboardingPageBinding) {
        page.image.setImageResource(DrawableResources.img_onboarding_page_2)
        page.txtHeader.setText(StringResources.step_2_header)
        page.txtDesc.setText(StringResources.step_2_description)
    }

    /**
     * Once the base behaviour has run, the switcher is forced back to the action button, hiding
     * the progress indicator.
     */
    override fun showProgressSwitcher() {
        super.showProgressSwitcher()
        foreground.switcher.displayChild(foreground.btnAction)
    }

    override fun updateButtonState(position: Int, isLastItem: Boolean, show: Boolean) {
        super.updateButtonState(position, isLastItem, show)
        // Only the last page toggles the switcher; earlier pages leave whichever child is
        // currently displayed.
        if (isLastItem) {
            val shownView = if (show) {
                foreground.btnAction
            } else {
                foreground.progress
            }
            foreground.switcher.displayChild(shownView)
            if (!show) {
                // Counts from 0 to 98 over 5000 ms, starting and ending slowly; each frame hands
                // the current value to updateProgressText.
                val progressAnimator = ValueAnimator.ofInt(0, 98).apply {
                    duration = 5000 // 5s
                    interpolator = AccelerateDecelerateInterpolator()
                }
                progressAnimator.addUpdateListener { animator ->
                    updateProgressText(animator)
                }
                progressAnimator.start()
            }
        }

        // Update button text and actions
        val btnTitle = when (position) {
            // Positions 0 and 1 read next, while position 2 and anything beyond read get started;
            // for example, the third page, at position 2, shows get_started.
            0 -> StringResources.next
            1 -> StringResources.next
            2 -> StringResources.get_started
            else -> StringResources.get_started
        }
        foreground.btnAction.setText(btnTitle)
        // The listener captures isLastItem from this call, so it is replaced on every update to
        // keep the click in step with the current page.
        foreground.btnAction.setOnClickListener { onActionClick(isLastItem, it) }
    }

    private fun updateProgressText(animator: ValueAnimator) {
        val progress = animator.animatedValue as Int
        // The percent sign comes before the number, so an animated value of 42 shows as %42.
        foreground.txtProgress.text = "%$progress"
    }

    private fun onActionClick(isLastItem: Boolean, view: View) {
        if (isLastItem) {
            finishOnboarding(true)
        } else {
            // Moves one page forward with smooth scrolling; for example, from item 1 to item 2,
            // which is the last of the three pages.
            pager().setCurrentItem(pager().currentItem + 1, true)
        }
    }

    /**
     * A constant placement id that the base class reads through this override.
     */
    override val paywallPlacementId: String
        get() = "adapty_paywall_id"

    override fun createInterstitialAd(): AdUnit {
        // Each call builds a new AdUnit with its own GaltaTorResolver.
        return AdUnit("applovin_interstitial_id", GaltaTorResolver(this))
    }
}
