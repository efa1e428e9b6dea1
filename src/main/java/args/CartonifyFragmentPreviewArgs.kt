/*
 * Builds the preview screen's navigation argument from a Bundle: the uriStr string becomes
 * imagePath.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The cartoonify preview's argument: the chosen photo's URI (key uriStr). */
data class CartonifyFragmentPreviewArgs(val imagePath: String) : NavArgs {
    companion object {
        /**
         * requireNotNull throws IllegalArgumentException when uriStr is absent or holds null. An
         * empty string passes.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartonifyFragmentPreviewArgs =
            CartonifyFragmentPreviewArgs(requireNotNull(bundle.getString("uriStr")) { "Required argument \"uriStr\" is missing" })
    }
}
