/*
 * Saves images to the shared gallery or to app-private storage, and shares files through a system
 * chooser. The public save functions take a URI, a File or a Bitmap, turn it into an InputStream
 * on the IO dispatcher, and pass it to one of two private writers picked through SdkGate. One
 * writer inserts a pending MediaStore row and fills it. The other copies into the public Pictures
 * folder and triggers a media scan. Every path returns a SaveResult: NoPermission, Failure
 * wrapping an exception, or Success with a content URI and sometimes the written File.
 */
package app.media

import app.core.R

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.UUID

object MediaSaver {
    /**
     * Both null checks happen before any stream is opened. For a missing name, a random UUID plus
     * ".png" is used, so repeated saves without a name never collide.
     */
    suspend fun saveUriToGallery(uri: Uri?, context: Context, appNameResId: Int, fileName: String?): SaveResult =
        withContext(Dispatchers.IO) {
            if (!StorageAccess.hasPermission(context)) return@withContext SaveResult.NoPermission
            if (uri == null) return@withContext SaveResult.Failure(Exception("Uri null"))

            val name = fileName ?: "${UUID.randomUUID()}.png"

            val inStream = UriInputOpener.openInputStream(uri, context)
            // The opener reports errors as a Result. A failed Result and a successful-but-null
            // value are reported as two distinct Failure messages.
            if (inStream.isFailure) return@withContext SaveResult.Failure(Exception("Input stream could not opened"))
            val stream =
                inStream.getOrNull() ?: return@withContext SaveResult.Failure(Exception("Inputstream null"))

            var result: SaveResult? = null
            // Exactly one of these two blocks is expected to assign result. If neither does,
            // result!! throws a NullPointerException. use closes the opened stream either way.
            stream.use {
                SdkGate.runFromQ(Dispatchers.IO) { result = saveStreamToGallery(stream, context, appNameResId, name) }
                SdkGate.runBelowQ(Dispatchers.IO) { result = saveStreamToPictures(stream, context, appNameResId, name) }
            }
            result!!
        }

    suspend fun saveFileToGallery(
        file: File,
        context: Context,
        appNameResId: Int,
        fileName: String? = null
    ): SaveResult {
        // Wraps the file in a content URI from this app's FileProvider, then reuses the URI path.
        // The saved copy gets the caller's name, or a random one, not the source file's name.
        val uri = FileProvider.getUriForFile(
            context,
            FileUtils.fileProviderAuthority(context),
            file
        )
        return saveUriToGallery(uri, context, appNameResId, fileName)
    }

    /**
     * The bitmap is encoded as PNG into memory, and the byte array is read back as a stream. The
     * whole encoded image is held in RAM until the save finishes. The quality value 100 has no
     * effect for PNG, which is lossless.
     */
    suspend fun saveBitmapToGallery(
        bitmap: Bitmap?,
        context: Context,
        appNameResId: Int,
        fileName: String?
    ): SaveResult = withContext(Dispatchers.IO) {
        if (!StorageAccess.hasPermission(context)) return@withContext SaveResult.NoPermission
        if (bitmap == null) return@withContext SaveResult.Failure(Exception("Bitmap null"))

        val name = fileName ?: "${UUID.randomUUID()}.png"

        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val stream = ByteArrayInputStream(byteArrayOutputStream.toByteArray())

        var result: SaveResult? = null
        SdkGate.runFromQ(Dispatchers.IO) { result = saveStreamToGallery(stream, context, appNameResId, name) }
        SdkGate.runBelowQ(Dispatchers.IO) { result = saveStreamToPictures(stream, context, appNameResId, name) }
        result!!
    }

    private suspend fun saveStreamToGallery(
        stream: InputStream,
        context: Context,
        appNameResId: Int,
        fileName: String?
    ): SaveResult = withContext(Dispatchers.IO) {

        // RELATIVE_PATH puts the image under Pictures in a subfolder named by the app-name string
        // resource. IS_PENDING true keeps the new row hidden from other apps until it is cleared.
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.TITLE, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_PICTURES + File.separator + context.getString(appNameResId))
            put(MediaStore.Images.Media.IS_PENDING, true)
        }

        val resolver = context.contentResolver // .insert returns the MediaStore URI for the image
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: return@withContext SaveResult.Failure(Exception("insert fail"))

        return@withContext try {
            // If no output stream is available, the just-inserted row is deleted before the
            // Failure is returned, so no empty pending entry remains.
            val out = resolver.openOutputStream(uri)
                ?: return@withContext SaveResult.Failure(Exception("Outputstream could not opened"))
                    .also { resolver.delete(uri, null, null) }

            out.use { output ->
                val copied = stream.copyTo(output)

                // An empty copy removes the inserted row instead of publishing an empty image, and
                // is reported as a failure.
                if (copied > 0) {
                    // The same ContentValues, now with IS_PENDING false, is written back over the
                    // row. This is what makes the image visible in the gallery.
                    values.put(MediaStore.Images.Media.IS_PENDING, false)
                    context.contentResolver.update(uri, values, null, null)
                    SaveResult.Success(uri)
                } else {
                    context.contentResolver.delete(uri, null, null)
                    SaveResult.Failure(Exception("Empty stream"))
                }
            }
        } catch (e: IOException) {
            // The pending row is removed, so no hidden entry is left behind.
            resolver.delete(uri, null, null)
            SaveResult.Failure(Exception("Outputstream IOException"))
        }
    }

    private suspend fun saveStreamToPictures(
        stream: InputStream,
        context: Context,
        appNameResId: Int,
        fileName: String?
    ): SaveResult = withContext(Dispatchers.IO) {

        // On this path the file is written directly through java.io. The target folder is Pictures
        // plus the app-name subfolder obtained from FileUtils.
        val directoryPictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            ?: return@withContext SaveResult.Failure(Exception("directoryPictures could not created"))

        val pictures = FileUtils.childDirectory(directoryPictures, context.getString(appNameResId))

        // A failed Result leaves the function from inside onFailure. A successful Result holding
        // null leaves through the elvis branch instead.
        val targetFile = FileUtils.createFileIfNeeded(File(pictures, fileName))
            .onFailure { return@withContext SaveResult.Failure(Exception("Target file Result Failure")) }
            .getOrNull() ?: return@withContext SaveResult.Failure(Exception("Target file could not created"))

        // Copy errors are caught here and not thrown. The content URI is built before the failure
        // check, but on failure the URI is discarded.
        val result = runCatching { targetFile.outputStream().use { out -> stream.copyTo(out) } }
        val uri = FileProvider.getUriForFile(
            context,
            FileUtils.fileProviderAuthority(context),
            targetFile
        )

        if (result.isFailure) {
            return@withContext SaveResult.Failure(result.exceptionOrNull() ?: Exception("unknown error"))
        }

        // Asks the media scanner to index the new file so it appears in gallery apps. No
        // completion callback is given, so the scan runs without waiting for it to finish.
        MediaScannerConnection.scanFile(
            context,
            arrayOf(targetFile.path),
            arrayOf("image/*"),
            null
        )

        SaveResult.Success(
            uri = uri,
            file = targetFile
        )
    }

    /**
     * Writes into filesDir, which is private to the app, so no storage permission check is made
     * here. For example, the result is filesDir/<app name>/<name>, with the name defaulting to a
     * random UUID plus ".png".
     */
    suspend fun saveFileToAppStorage(
        file: File?,
        context: Context,
        appNameResId: Int,
        fileName: String? = null
    ): SaveResult = withContext(Dispatchers.IO) {
        if (file == null) return@withContext SaveResult.Failure(Exception("file null"))

        val appName = context.getString(appNameResId)
        val path = File(context.filesDir, appName)

        // Create app folder
        if (!path.exists()) path.mkdir()
        // Create file
        val name = fileName ?: "${UUID.randomUUID()}.png"
        val targetFile = File(path, name)
        // outputStream() below truncates any existing file with this name, so a repeated name
        // overwrites the earlier content.
        if (!targetFile.exists()) targetFile.createNewFile()

        // Copy files data to new file
        targetFile.outputStream().use { out ->
            file.inputStream().use { inp ->
                inp.copyTo(out)
            }
        }

        val uri = FileProvider.getUriForFile(
            context, FileUtils.fileProviderAuthority(context), targetFile
        )

        SaveResult.Success(
            uri = uri,
            file = targetFile
        )
    }

    /**
     * Unlike the save functions, this builds the authority as packageName + ".provider" instead of
     * using FileUtils.fileProviderAuthority.
     */
    fun File.shareFile(
        context: Context,
        isVideo: Boolean = false,
        stringRes: Int? = null
    ) {
        try {
            val uri = FileProvider.getUriForFile(
                context, context.packageName + ".provider", this
            )

            val shareText = stringRes?.let { context.getString(it) } ?: context.getString(R.string.library_core_share)

            // The chooser title is the share text, a space, the file name and "...". For file
            // a.png it reads "<share text> a.png...". The MIME type is chosen only by isVideo.
            ShareCompat.IntentBuilder(context)
                .setStream(uri)
                .setChooserTitle("$shareText ${name}...")
                .setType(if (isVideo) "video/*" else "image/*")
                .startChooser()
        } catch (e: Exception) {
            // Any exception thrown while building the URI or starting the chooser ends here as a
            // short toast. Nothing is returned to the caller.
            Toast.makeText(
                context, R.string.library_core_share_failed, Toast.LENGTH_SHORT
            ).show()
        }
    }
}
