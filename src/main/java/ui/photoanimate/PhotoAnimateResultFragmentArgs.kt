/*
 * Holds the result screen's files_path argument, read from a navigation Bundle. The hand-written
 * equals, hashCode and toString compare and print only filesPath.
 */
package ui.photoanimate

import android.os.Bundle
import androidx.navigation.NavArgs

class PhotoAnimateResultFragmentArgs(
    val filesPath: String?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PhotoAnimateResultFragmentArgs) return false
    if (filesPath != other.filesPath) return false
    return true
  }

  override fun hashCode(): Int {
    // A null path hashes to 0, which agrees with equals treating two null paths as equal.
    return filesPath?.hashCode() ?: 0
  }

  override fun toString(): String {
    return "PhotoAnimateResultFragmentArgs(filesPath=$filesPath)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PhotoAnimateResultFragmentArgs {
      bundle.setClassLoader(PhotoAnimateResultFragmentArgs::class.java.classLoader)
      // The key must be present, but its value may be null: only a missing key throws, and a
      // stored null gives filesPath null.
      val __filesPath : String?
      if (bundle.containsKey("files_path")) {
        __filesPath = bundle.getString("files_path")
      } else {
        throw IllegalArgumentException("Required argument \"files_path\" is missing and does not have an android:defaultValue")
      }
      return PhotoAnimateResultFragmentArgs(__filesPath)
    }
  }
}
