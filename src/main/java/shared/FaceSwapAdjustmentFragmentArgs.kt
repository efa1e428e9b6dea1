/*
 * Reads the face-swap adjustment screen's single argument from a Bundle.
 */
package shared

import android.os.Bundle
import androidx.navigation.NavArgs

/** The face-swap adjustment screen's argument: the picked photo's uri ("uri"). */
data class FaceSwapAdjustmentFragmentArgs(val imageUri: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaceSwapAdjustmentFragmentArgs {
            bundle.classLoader = FaceSwapAdjustmentFragmentArgs::class.java.classLoader
            // A missing or null "uri" value throws IllegalArgumentException rather than yielding
            // args with no photo.
            return FaceSwapAdjustmentFragmentArgs(
                requireNotNull(bundle.getString("uri")) { "Required argument \"uri\" is missing" }
            )
        }
    }
}
