/*
 * Reads the face-swap loading screen's three string arguments from a navigation bundle.
 */
package loading

import android.os.Bundle
import androidx.navigation.NavArgs

/** The face-swap loading screen's arguments: the photo ("uri") and the template's image ("dest_url") and name ("dest_type"). */
data class FaceSwapLoadingFragmentArgs(
    val imageUri: String,
    val templateUrl: String,
    val templateName: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaceSwapLoadingFragmentArgs {
            bundle.classLoader = FaceSwapLoadingFragmentArgs::class.java.classLoader
            // Each key must hold a non-null string; a missing one throws IllegalArgumentException
            // naming the key. The keys map to the constructor parameters in order.
            fun required(key: String) = requireNotNull(bundle.getString(key)) { "Required argument \"$key\" is missing" }
            return FaceSwapLoadingFragmentArgs(required("uri"), required("dest_url"), required("dest_type"))
        }
    }
}
