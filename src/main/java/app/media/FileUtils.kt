/*
 * Small file helpers: the provider authority, child folders, creating a file, and stream copying.
 */
package app.media

import android.content.Context
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/** File helpers shared by MediaSaver and the downloads. */
object FileUtils {
    /** The authority of the app's FileProvider, as the manifest declares it. */
    fun fileProviderAuthority(context: Context): String = context.packageName + ".provider"

    /** The child folder, made with its parents when it is missing. */
    fun childDirectory(parent: File, name: String): File = File(parent, name).apply { mkdirs() }

    /** The same folder under another name: the child folder, made when missing. */
    fun resolve(parent: File, name: String): File = childDirectory(parent, name)

    /** The file itself, made empty (with its folder) when it does not exist yet. */
    fun createFileIfNeeded(file: File): Result<File> = runCatching {
        // The results of mkdirs and createNewFile are ignored. Only an exception makes the Result
        // a failure, and an existing file is returned untouched.
        file.parentFile?.mkdirs()
        if (!file.exists()) file.createNewFile()
        file
    }

    /**
     * Returns the number of bytes copied. Neither stream is closed, so the caller owns both.
     */
    fun copy(out: OutputStream, input: InputStream): Long = input.copyTo(out)
}
