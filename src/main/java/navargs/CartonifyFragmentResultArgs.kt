/*
 * Reads the result folder path from a navigation bundle. When files_path is absent or holds null,
 * requireNotNull throws IllegalArgumentException naming the key.
 */
package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The cartoonify result's argument: the folder the result files were unpacked into (key files_path). */
data class CartonifyFragmentResultArgs(val path: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CartonifyFragmentResultArgs =
            CartonifyFragmentResultArgs(requireNotNull(bundle.getString("files_path")) { "Required argument \"files_path\" is missing" })
    }
}
