/*
 * Builds the navigation action from the selection screen to the loading screen with three string
 * arguments: the chosen image URI, a destination URL and a destination type. actionToLoading is
 * the only way to create it.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.pribevan.photoeditor.photography.R

abstract class SelectionDirections private constructor() {
    private data class ActionSelectionFragmentToDraraRixLoadingFragment(
        val uriStr: String,
        val destUrl: String,
        val destType: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_selectionFragment_to_draraRixLoadingFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("uriStr", this.uriStr)
                result.putString("destUrl", this.destUrl)
                // The key here is "dest_type", not the property name, so the receiving screen must
                // read that exact key.
                result.putString("dest_type", this.destType)
                return result
            }
    }

    companion object {
        fun actionToLoading(
            uriStr: String,
            destUrl: String,
            destType: String = "IMAGE"
        ): NavDirections = ActionSelectionFragmentToDraraRixLoadingFragment(uriStr, destUrl, destType)
    }
}
