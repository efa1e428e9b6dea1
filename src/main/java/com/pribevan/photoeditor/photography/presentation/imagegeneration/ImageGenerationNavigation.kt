/*
 * Builds action-only NavDirections, carrying no arguments, for the two destinations reachable from
 * the image generation request fragment: the result fragment and the information dialog.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.main.IdResources

abstract class ImageGenerationNavigation {
    companion object {
        fun getResultAction(): NavDirections =
            ActionOnlyNavDirections(
                IdResources.action_imageGenerationRequestFragment_to_imageGenerationResultFragment
            )

        fun getInformationDialogAction(): NavDirections =
            ActionOnlyNavDirections(IdResources.action_imageGenerationRequestFragment_to_imageGenerationInformationDialogFragment)
    }
}
