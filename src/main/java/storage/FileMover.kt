/*
 * Extracts every entry of a zip archive under a destination folder, streaming each file out of a
 * ZipInputStream.
 */
package storage

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

object FileMover {
    /** Unpacks the zip archive into the folder destDirPath, keeping the entries' relative paths. */
    @Throws(IOException::class)
    fun moveTo(zip: File, destDirPath: String) {
        ZipInputStream(zip.inputStream().buffered()).use { input ->
            var entry = input.nextEntry
            while (entry != null) {
                // Entry names are joined to destDirPath as they stand. A file's parent folders are
                // created first, because archives need not list them.
                val target = File(destDirPath, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    // copyTo reads only the current entry and stops where it ends; an existing
                    // file is overwritten.
                    target.outputStream().use { input.copyTo(it) }
                }
                entry = input.nextEntry
            }
        }
    }
}
