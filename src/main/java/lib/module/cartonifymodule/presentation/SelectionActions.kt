/*
 * Describes the navigation step from the selection screen to the preview screen as NavDirections
 * carrying the chosen image URI string. CartonifyFragmentSelection builds it through the companion
 * factory for both camera and gallery results.
 */
package lib.module.cartonifymodule.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lib.module.cartonifymodule.R

sealed class SelectionActions {
    class SelectionToPreviewAction(private val uriStr: String) : NavDirections {
        override val actionId: Int = R.id.cartonify_action_cartonify_cartonifyfragmentselection_to_cartonify_cartonifyfragmentpreview

        /**
         * A new Bundle is built on every read, holding the URI under the key uriStr.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("uriStr", uriStr)

            }

        /**
         * Compared by uriStr only, which matches hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectionToPreviewAction) return false
            return uriStr == other.uriStr
        }

        override fun hashCode(): Int = uriStr.hashCode()

        override fun toString(): String =
            "CartonifyActionCartonifyCartonifyfragmentselectionToCartonifyCartonifyfragmentpreview(uriStr=" + uriStr + ")"
    }

    companion object ActionFactory {
        fun create(uriStr: String): NavDirections =
            SelectionToPreviewAction(uriStr)

    }
}
