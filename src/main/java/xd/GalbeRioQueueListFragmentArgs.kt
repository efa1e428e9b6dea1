/*
 * Holds one required string argument for a navigation destination and rebuilds it from a Bundle. A
 * missing key or a null value is rejected with IllegalArgumentException.
 */
package xd

import android.os.Bundle
import androidx.navigation.NavArgs

data class GalbeRioQueueListFragmentArgs(
    val responseStatus: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalbeRioQueueListFragmentArgs {
            bundle.classLoader = GalbeRioQueueListFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("response_status")) {
                throw IllegalArgumentException("Required argument \"response_status\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but holds null passes the containsKey check, so it is rejected
            // here instead.
            return GalbeRioQueueListFragmentArgs(
                bundle.getString("response_status") ?: throw IllegalArgumentException("Argument \"response_status\" is marked as non-null but was passed a null value.")
            )
        }
    }
}
