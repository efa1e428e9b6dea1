/*
 * Supplies the action-only direction from the preview screen to the selection screen. It carries
 * no arguments, so the bundle it produces is empty.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.pribevan.photoeditor.photography.R

abstract class PreviewDirections private constructor() {
    companion object {
        fun actionToSelection(): NavDirections =
            ActionOnlyNavDirections(R.id.action_previewFragment_to_selectionFragment)
    }
}
