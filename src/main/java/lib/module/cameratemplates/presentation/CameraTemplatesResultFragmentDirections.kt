/*
 * Builds navigation directions for one action that carries a photo URL, x and y bias values and a
 * rotation to the operation screen. The data class packs these four values into a Bundle under
 * fixed keys, and the companion factory is the way callers get one as NavDirections.
 */
package lib.module.cameratemplates.presentation

import android.os.Bundle
import androidx.navigation.NavDirections
import lib.module.cameratemplates.R

internal abstract class CameraTemplatesResultFragmentDirections private constructor() {
  data class CameraTemplatesActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment(
    val photoUrl: String,
    val xBias: Float,
    val yBias: Float,
    val rotation: Float
  ) : NavDirections {
    /**
     * Resolves the generated action ID that the navigation graph matches for this move.
     */
    override val actionId: Int get() = R.id.camera_templatesAction_camera_templatescameratemplateshomefragment_to_camera_templatescameratemplatesoperationfragment

    /**
     * A new Bundle is built on every read. The keys "photo_url", "x_bias", "y_bias" and "rotation"
     * must match the argument names the destination reads.
     */
    override val arguments: Bundle get() = Bundle().apply {
      putString("photo_url", this@CameraTemplatesActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment.photoUrl)
      putFloat("x_bias", this@CameraTemplatesActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment.xBias)
      putFloat("y_bias", this@CameraTemplatesActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment.yBias)
      putFloat("rotation", this@CameraTemplatesActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment.rotation)
    }
  }

  companion object DirectionsFactory {
    /**
     * Returns the action typed as NavDirections, so callers pass it straight to navigate without
     * naming the long class.
     */
    fun operationAction(
      photoUrl: String,
      xBias: Float,
      yBias: Float,
      rotation: Float
    ): NavDirections = CameraTemplatesActionCameraTemplatescameratemplateshomefragmentToCameraTemplatescameratemplatesoperationfragment(photoUrl, xBias, yBias, rotation)
  }
}
