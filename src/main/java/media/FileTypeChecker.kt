/*
 * Classifies a file as a video by the MIME type looked up from its extension; the file's content
 * is never read.
 */
package media

import android.webkit.MimeTypeMap
import java.io.File

/** Tells video files from images by their extension. */
object FileTypeChecker {
    /** True for a video file. */
    fun isVideo(file: File): Boolean {
        // Lowercasing makes "CLIP.MP4" resolve like "clip.mp4". A missing or unknown extension
        // gives null, which counts as not a video.
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
        return type?.startsWith("video/") == true
    }
}
