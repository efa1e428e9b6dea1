/*
 * Extension-based file checks. isVideo reuses FileTypeChecker, and isImage lowercases the same
 * way, so "a.JPG" counts as image/jpeg.
 */
package media

import android.webkit.MimeTypeMap
import java.io.File

fun File.isVideo(): Boolean = FileTypeChecker.isVideo(this)

/** True for an image file, by its extension. */
fun File.isImage(): Boolean =
    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())?.startsWith("image/") == true
