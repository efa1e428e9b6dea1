/*
 * Builds the navigation action from the queue status screen to the queue screen. toQueue wraps a
 * response status string, which the arguments getter places into a fresh Bundle.
 */
package lib.module.galberio.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import galberio.IdRes

abstract class GalbeRioQueueStatusActions {
    companion object {
        fun toQueue(responseStatus: String): NavDirections {
            return ActionGalbeRioQueueStatusFragmentToGalbeRioQueueFragment(responseStatus)
        }
    }

    data class ActionGalbeRioQueueStatusFragmentToGalbeRioQueueFragment(
        val responseStatus: String,
    ) : NavDirections {
        override val actionId: Int = IdRes.action_galbeRioQueueStatusFragment_to_galbeRioQueueFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // The status is non-null here, unlike the nullable files paths, so the
                    // response_status key always holds a string.
                    putString("response_status", responseStatus)
                }
            }
    }
}
