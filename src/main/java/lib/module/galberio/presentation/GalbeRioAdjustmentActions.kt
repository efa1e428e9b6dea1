/*
 * Builds the navigation action from the adjustment screen to the loading screen, carrying an image
 * uri plus a destination url and type. toLoading wraps the three strings in a NavDirections, and
 * its arguments getter packs them into a Bundle.
 */
package lib.module.galberio.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import galberio.IdRes

abstract class GalbeRioAdjustmentActions {
    companion object {
        fun toLoading(uri: String, destUrl: String, destType: String): NavDirections {
            return GalbeRioActionAdjustmentToLoading(uri, destUrl, destType)
        }
    }

    data class GalbeRioActionAdjustmentToLoading(
        val uri: String,
        val destUrl: String,
        val destType: String,
    ) : NavDirections {
        override val actionId: Int = IdRes.face_swap_action_adjustment_to_loading

        /**
         * A new Bundle is built on every read, and its snake_case keys must match the argument
         * names the loading destination declares.
         */
        override val arguments: Bundle
            get() {
                return Bundle().apply {
                    putString("uri", uri)
                    putString("dest_url", destUrl)
                    putString("dest_type", destType)
                }
            }
    }
}
