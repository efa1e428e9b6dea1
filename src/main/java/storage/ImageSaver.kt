/*
 * Prepares a destination before the picture is written. From Android 10 on, it inserts a
 * MediaStore row under DCIM/HdCameraPro and hands back a cache file path. Below that, it hands
 * back a file in the app's external DCIM folder directly. The pending pair links save to
 * copyToMediaStore, which must run after the file is written and handles only the latest save.
 */
package storage

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import camera.StringIds
import java.io.File

/**
 * Saves the editor's picture into the camera's folder (DCIM/HdCameraPro/). save gives the file path
 * the editor writes to and the MediaStore row the picture goes to; copyToMediaStore, called once the
 * file is written, copies it into that row.
 */
class ImageSaver(private val activity: Activity) {
    /**
     * Only one pair is held, so a second save before the copy replaces the first.
     */
    private var pending: Pair<File, Uri>? = null

    fun save(name: String, onReady: (success: Boolean, path: String?, errorMessage: String?, uri: Uri?) -> Unit) {
        if (!hasScopedStorage()) {
            // Below Android 10 the camera folder is a plain directory that CameraFragment lists.
            val dir = File(activity.getExternalFilesDir(Environment.DIRECTORY_DCIM), "HdCameraPro")
            if (!dir.isDirectory && !dir.mkdirs()) {
                onReady(false, null, activity.getString(StringIds.save_error), null)
                return
            }
            val file = File(dir, name)
            onReady(true, file.absolutePath, null, Uri.fromFile(file))
            return
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/HdCameraPro/")
        }
        // An insert that throws and one that returns null both end as a save error.
        val uri = runCatching { activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) }.getOrNull()
        if (uri == null) {
            onReady(false, null, activity.getString(StringIds.save_error), null)
            return
        }
        // The editor writes to a private cache file first, because the MediaStore row is written
        // through a stream, not a path.
        val file = File(activity.cacheDir, name)
        pending = file to uri
        onReady(true, file.absolutePath, null, uri)
    }

    /** Copies the written file into its MediaStore row (nothing to do below Android 10). */
    fun copyToMediaStore(resolver: ContentResolver) {
        // Clearing pending first makes a second call a no-op.
        val (file, uri) = pending ?: return
        pending = null
        resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
        // The cache file is removed once its bytes are copied.
        file.delete()
    }

    companion object {
        fun hasScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }
}
