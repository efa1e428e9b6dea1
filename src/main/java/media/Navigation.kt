/*
 * The whole call runs inside runCatching, so exceptions thrown by block are swallowed too, and the
 * caller gets no signal that nothing happened.
 */
package media

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigates with the action that block builds from directions; a navigation that the current
 * destination can't take (a second tap, a detached fragment) is dropped.
 */
fun <T> Fragment.navigate(directions: T, block: (T) -> NavDirections) {
    runCatching { findNavController().navigate(block(directions)) }
}
