/*
 * Reads the queue list screen's single required argument, response_status, from a navigation
 * Bundle. fromBundle throws IllegalArgumentException when the key is missing and also when it is
 * present but maps to null, so responseStatus is never null.
 */
package ui.photoanimate

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PhotoAnimateQueueListFragmentArgs(
  public val responseStatus: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PhotoAnimateQueueListFragmentArgs {
      bundle.setClassLoader(PhotoAnimateQueueListFragmentArgs::class.java.classLoader)
      val __responseStatus : String?
      if (bundle.containsKey("response_status")) {
        __responseStatus = bundle.getString("response_status")
        if (__responseStatus == null) {
          throw IllegalArgumentException("Argument \"response_status\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"response_status\" is missing and does not have an android:defaultValue")
      }
      return PhotoAnimateQueueListFragmentArgs(__responseStatus)
    }
  }
}
