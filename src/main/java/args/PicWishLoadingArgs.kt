/*
 * Rebuilds the loading screen's arguments from a navigation Bundle. The two required string keys
 * throw IllegalArgumentException when absent or null, while the type falls back to a default.
 */
package args

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The loading screen's arguments: the user's image ("uriStr"), the template URL ("destUrl") and
 * its type ("dest_type").
 */
data class PicWishLoadingArgs(
    val imageUri: String,
    val templateUrl: String,
    val destType: String = "IMAGE"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PicWishLoadingArgs {
            // The bundle's class loader is set before any read, so unparcelling uses this app's
            // classes.
            bundle.classLoader = PicWishLoadingArgs::class.java.classLoader
            val imageUri = bundle.getString("uriStr")
                ?: throw IllegalArgumentException("Required argument \"uriStr\" is missing or null")
            val templateUrl = bundle.getString("destUrl")
                ?: throw IllegalArgumentException("Required argument \"destUrl\" is missing or null")
            // dest_type is optional: absent or null gives IMAGE, the same as the constructor
            // default.
            return PicWishLoadingArgs(imageUri, templateUrl, bundle.getString("dest_type") ?: "IMAGE")
        }
    }
}
