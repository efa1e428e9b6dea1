/*
 * Rebuilds a navigation argument holding a file path from a Bundle; the key must be present, but
 * its value may be null.
 */
package xd

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalbeRioResultFragmentArgs(
    val filesPath: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalbeRioResultFragmentArgs {
            bundle.classLoader = GalbeRioResultFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("files_path")) {
                throw IllegalArgumentException("Required argument \"files_path\" is missing and does not have an android:defaultValue")
            }
            // A null value is passed through unchanged rather than rejected.
            return GalbeRioResultFragmentArgs(
                bundle.getString("files_path")
            )
        }
    }
}
