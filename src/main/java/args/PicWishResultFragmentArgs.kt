/*
 * Rebuilds the result screen's argument from a navigation Bundle, requiring a non-null path
 * string.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The result screen's argument: the result file's path ("path"). */
data class PicWishResultFragmentArgs(val filePath: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PicWishResultFragmentArgs {
            // The class loader is set before the bundle is read, so unparcelling uses this app's
            // classes.
            bundle.classLoader = PicWishResultFragmentArgs::class.java.classLoader
            // A missing key and a key holding null both throw IllegalArgumentException; an empty
            // string passes.
            val path = bundle.getString("path")
                ?: throw IllegalArgumentException("Required argument \"path\" is missing or null")
            return PicWishResultFragmentArgs(path)
        }
    }
}
