/*
 * Builds the navigation action from the queue list screen to the result screen. toResult wraps an
 * optional files path that the arguments getter writes into a new Bundle on each read.
 */
package lib.module.galberio.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import galberio.IdRes

abstract class GalbeRioQueueListActions {
    companion object {
        fun toResult(filesPath: String?): NavDirections {
            return ActionGalbeRioQueueListFragmentToGalbeRioResultFragment(filesPath)
        }
    }

    data class ActionGalbeRioQueueListFragmentToGalbeRioResultFragment(
        val filesPath: String?,
    ) : NavDirections {
        /**
         * This uses a different action id from GalbeRioLoadingActions, but both actions send the
         * path under the same files_path key.
         */
        override val actionId: Int = IdRes.action_galbeRioQueueListFragment_to_galbeRioResultFragment

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("files_path", filesPath)
                }
            }
    }
}
