/*
 * Reads the loading screen's two required string arguments, uri and dest_url, from a navigation
 * Bundle into an immutable args object. fromBundle checks each key in turn. It throws
 * IllegalArgumentException when a key is absent or holds null, so a bad bundle fails before screen
 * code reads it.
 */
package ui.photoanimate

import android.os.Bundle
import androidx.navigation.NavArgs

public data class PhotoAnimateLoadingFragmentArgs(
  public val uri: String,
  public val destUrl: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PhotoAnimateLoadingFragmentArgs {
      bundle.setClassLoader(PhotoAnimateLoadingFragmentArgs::class.java.classLoader)
      val __uri : String?
      if (bundle.containsKey("uri")) {
        __uri = bundle.getString("uri")
        if (__uri == null) {
          throw IllegalArgumentException("Argument \"uri\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"uri\" is missing and does not have an android:defaultValue")
      }
      // dest_url is checked only after uri has passed, so a bundle missing both keys reports uri.
      val __destUrl : String?
      if (bundle.containsKey("dest_url")) {
        __destUrl = bundle.getString("dest_url")
        if (__destUrl == null) {
          throw IllegalArgumentException("Argument \"dest_url\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"dest_url\" is missing and does not have an android:defaultValue")
      }
      return PhotoAnimateLoadingFragmentArgs(__uri, __destUrl)
    }
  }
}
