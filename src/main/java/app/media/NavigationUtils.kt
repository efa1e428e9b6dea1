/*
 * Guards fragment navigation. Each helper finds the fragment's NavController, returns or does
 * nothing when there is none, and acts only if the current destination still fits.
 */
package app.media

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigation from a fragment that goes only while the fragment is still the current destination,
 * so a late callback or a double tap can't navigate twice.
 */
object NavigationUtils {
    /** The nav controller, or null when the fragment has no controller or is no longer at destinationId. */
    fun findNavControllerSafely(fragment: Fragment, @IdRes destinationId: Int): NavController? =
        runCatching { fragment.findNavController() }.getOrNull()
            ?.takeIf { it.currentDestination?.id == destinationId }

    fun navigate(fragment: Fragment, directions: NavDirections) {
        // A fragment outside a nav host makes findNavController throw, and runCatching turns that
        // into a silent return.
        val controller = runCatching { fragment.findNavController() }.getOrNull() ?: return
        // An action unknown to the current destination means the fragment already left it.
        if (controller.currentDestination?.getAction(directions.actionId) != null) controller.navigate(directions)
    }

    /**
     * block runs with actions as its receiver to build the directions, and navigate then applies
     * the same destination check.
     */
    fun <T> safeNavigateTo(fragment: Fragment, actions: T, block: T.() -> NavDirections) =
        navigate(fragment, actions.block())
}
