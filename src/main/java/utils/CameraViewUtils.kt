/*
 * Extension helpers for the camera screen: inset handling for an edge-to-edge layout, fading an
 * options panel in and out while its anchor button's selected state follows it, spinning two-state
 * buttons, and a nav controller given only at an expected destination. All fades and spins share
 * PANEL_FADE_MS, so they take 200 ms. The caller keeps each toggle's state, because the toggle
 * helper works from the value passed in rather than from the view.
 */
package utils

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

/** Runs the block with each window insets dispatch to this view. */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        block(v, insets)
        // Returned unconsumed, so children still see the insets.
        insets
    }
    // Requests a dispatch at once, so the block runs even when insets were applied before the
    // listener was set.
    ViewCompat.requestApplyInsets(this)
}

/** Draws the content behind the system bars (edge to edge). */
fun Window.applyFullScreen() = WindowCompat.setDecorFitsSystemWindows(this, false)

fun View.applyTopInset(inset: Int) = updatePadding(top = inset)

fun View.applyBottomInset(inset: Int) = updatePadding(bottom = inset)

fun View.applyLeftInset(inset: Int) = updatePadding(left = inset)

fun View.applyRightInset(inset: Int) = updatePadding(right = inset)

/**
 * The view's layout params must be margin params; updateLayoutParams casts them and throws
 * ClassCastException otherwise.
 */
fun View.applyTopOffset(offset: Int) = updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = offset }

/** Shows the options panel under its button, or hides it when it is showing. */
fun LinearLayout.toggleOptionsPanel(anchor: ImageButton) {
    // When the panel is showing, a second tap hides it and nothing more runs afterwards.
    if (visibility == View.VISIBLE) {
        hideOptionsPanel(anchor) {}
    } else {
        anchor.isSelected = true
        // Alpha is set to 0 before the panel becomes visible, so it fades in instead of flashing
        // at full opacity.
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(PANEL_FADE_MS).start()
    }
}

/** Fades the panel out and then runs onHidden; at once when it is not showing. */
fun LinearLayout.hideOptionsPanel(anchor: ImageButton, onHidden: () -> Unit) {
    // The anchor is deselected before the check, so even an already hidden panel resets its
    // button.
    anchor.isSelected = false
    if (visibility != View.VISIBLE) {
        onHidden()
        return
    }
    animate().alpha(0f).setDuration(PANEL_FADE_MS).withEndAction {
        // GONE is set only when the fade ends, and onHidden runs after it, so the caller's next
        // step waits the full 200 ms.
        visibility = View.GONE
        onHidden()
    }.start()
}

/** Flips a two-state button: turns it by degrees, shows the new state's icon and reports it. */
fun ImageButton.setToggleWithAnimation(current: Boolean, degrees: Float, offRes: Int, onRes: Int, onToggled: (Boolean) -> Unit) {
    // The next state comes from current, not from the view; passing a stale value flips to the
    // wrong state.
    val next = !current
    // rotationBy adds to the current angle, so two flips of 180 degrees end at 360.
    animate().rotationBy(degrees).setDuration(PANEL_FADE_MS).start()
    // The icon changes at once, at the start of the spin.
    setImageResource(if (next) onRes else offRes)
    onToggled(next)
}

/** The nav controller, only while the given destination is the current one. */
fun Fragment.safeNavController(destinationId: Int): NavController? =
    runCatching { findNavController() }.getOrNull()?.takeIf { it.currentDestination?.id == destinationId }

/**
 * One duration serves both the panel fades and the button spin.
 */
private const val PANEL_FADE_MS = 200L
