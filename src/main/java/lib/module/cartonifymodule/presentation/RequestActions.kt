/*
 * Describes the navigation step from the request screen to the result screen as NavDirections
 * carrying one file path string, created through the companion factory.
 */
package lib.module.cartonifymodule.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lib.module.cartonifymodule.R

sealed class RequestActions {

    class RequestToResultAction(private val filesPath: String) : NavDirections {
        override val actionId: Int = R.id.cartonify_action_cartonify_cartonifyfragmentrequest_to_cartonify_cartonifyfragmentresult

        /**
         * A new Bundle is built on every read, holding the path under the key files_path.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("files_path", filesPath)
            }

        /**
         * Equality and hashing use only filesPath, so two actions for the same path are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RequestToResultAction) return false
            return filesPath == other.filesPath
        }

        override fun hashCode(): Int = filesPath.hashCode()

        override fun toString(): String =
            "CartonifyActionCartonifyCartonifyfragmentrequestToCartonifyCartonifyfragmentresult(filesPath=" + filesPath + ")"
    }

    companion object ActionFactory {
        fun create(filesPath: String): NavDirections =
            RequestToResultAction(filesPath)
    }
}
