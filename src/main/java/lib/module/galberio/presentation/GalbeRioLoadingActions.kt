/*
 * Builds the navigation action from the loading screen to the result screen. The action carries
 * one optional files path, handed over as a Bundle argument.
 */
package lib.module.galberio.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import galberio.IdRes

abstract class GalbeRioLoadingActions {
    companion object {
        fun toResult(filesPath: String?): NavDirections {
            return GalbeRioActionLoadingToResult(filesPath)
        }
    }

    data class GalbeRioActionLoadingToResult(
        val filesPath: String?,
    ) : NavDirections {
        override val actionId: Int = IdRes.face_swap_action_loading_to_result

        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    // filesPath may be null, and putString then stores a null value under
                    // files_path rather than leaving the key out.
                    putString("files_path", filesPath)
                }
            }
    }
}
