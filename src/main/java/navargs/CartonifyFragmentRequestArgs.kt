/*
 * Builds the cartoonify request's argument from a navigation bundle. A missing or null uriStr
 * throws IllegalArgumentException whose message names the key.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The cartoonify request's argument: the photo's URI (key uriStr). */
data class CartonifyFragmentRequestArgs(val imageUri: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartonifyFragmentRequestArgs =
            CartonifyFragmentRequestArgs(requireNotNull(bundle.getString("uriStr")) { "Required argument \"uriStr\" is missing" })
    }
}
