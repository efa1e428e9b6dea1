/*
 * Builds the navigation directions for one fixed action ID that carry a saved file path as their
 * only argument. The companion factory create wraps the path in SavedPathAction, which rebuilds
 * its argument Bundle under the key saved_path each time it is read.
 */
package lib.module.cameratemplates.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import resources.R

abstract class CameraTemplatesActions private constructor() {
    companion object ActionFactory {
        fun create(savedPath: String): NavDirections =
            SavedPathAction(
                savedPath
            )
    }

    class SavedPathAction(val savedPath: String) : NavDirections {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SavedPathAction) return false
            if (savedPath != other.savedPath) return false
            return true
        }

        /**
         * Equality and the hash both depend only on savedPath, so two actions built from the same
         * path compare equal and hash alike.
         */
        override fun hashCode(): Int = savedPath.hashCode()
        override val actionId: Int =
            R.id.camera_templatesAction_camera_templatescameratemplatesoperationfragment_to_camera_templatescameratemplatesresultfragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("saved_path", savedPath)
            }

        override fun toString(): String = "CameraTemplatesActionCameraTemplatescameratemplatesoperationfragmentToCameraTemplatescameratemplatesresultfragment(savedPath=$savedPath)"
    }
}
