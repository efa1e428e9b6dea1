/*
 * Builds the navigation action from the preview screen to the adjustment screen. toAdjustment
 * takes the chosen uri and exposes it as the single Bundle argument.
 */
package lib.module.galberio.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import galberio.IdRes

abstract class GalbeRioPreviewActions {
    companion object {
        fun toAdjustment(uri: String): NavDirections {
            return GalbeRioActionPreviewToAdjustment(uri = uri)
        }
    }

    data class GalbeRioActionPreviewToAdjustment(
        val uri: String,
    ) : NavDirections {
        override val actionId: Int = IdRes.face_swap_action_preview_to_adjustment

        override val arguments: Bundle
            get() {
                // The key uri matches the key the adjustment-to-loading action uses for the same
                // value, so the uri can be forwarded unchanged.
                return Bundle().apply {
                    putString("uri", uri)
                }
            }
    }
}
