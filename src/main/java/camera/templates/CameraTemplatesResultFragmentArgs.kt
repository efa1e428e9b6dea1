/*
 * Rebuilds the single saved_path string argument from a Bundle. It throws IllegalArgumentException
 * when the key is absent or maps to null.
 */
package camera.templates

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraTemplatesResultFragmentArgs(
    val savedPath: String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraTemplatesResultFragmentArgs {
            bundle.classLoader = CameraTemplatesResultFragmentArgs::class.java.classLoader
            return CameraTemplatesResultFragmentArgs(
                savedPath = if (bundle.containsKey("saved_path")) {
                    // A present key with a null value passes containsKey, so the elvis throw is
                    // what keeps savedPath non-null.
                    bundle.getString("saved_path")
                        ?: throw IllegalArgumentException("Argument \"saved_path\" is marked as non-null but was passed a null value.")
                } else throw IllegalArgumentException("Required argument \"saved_path\" is missing and does not have an android:defaultValue")
            )
        }
    }
}
