/*
 * Describes the navigation step from the preview screen to the request screen as NavDirections
 * carrying one image URI string. The companion factory builds it, and equality and hashing compare
 * only that string, so two actions for the same URI are equal.
 */
package lib.module.cartonifymodule.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lib.module.cartonifymodule.R

sealed class CartonifyActions {

    class PreviewToRequestAction(private val uriStr: String) : NavDirections {
        override val actionId: Int = R.id.cartonify_action_cartonify_cartonifyfragmentpreview_to_cartonify_cartonifyfragmentrequest

        /**
         * A new Bundle is built on every read, holding the URI under the key uriStr.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("uriStr", uriStr)
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PreviewToRequestAction) return false
            return uriStr == other.uriStr
        }

        override fun hashCode(): Int = uriStr.hashCode()

        override fun toString(): String =
            "CartonifyActionCartonifyCartonifyfragmentpreviewToCartonifyCartonifyfragmentrequest(uriStr=" + uriStr + ")"

    }

    companion object ActionFactory {
        fun create(uriStr: String): NavDirections =
            PreviewToRequestAction(uriStr)

    }
}
