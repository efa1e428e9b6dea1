/*
 * Saves a bitmap through MediaSaver and passes the new item's uri on only when the save succeeds.
 */
package app.zalvono.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.media.MediaSaver
import app.media.SaveResult
import com.pribevan.photoeditor.photography.R

/** Saves the result as a PNG in the gallery; [onSaved] gets its uri (not called when saving fails). */
object ImageSaver {
    suspend fun saveBitmap(bitmap: Bitmap, context: Context, onSaved: (Uri) -> Unit) {
        // Passes the app name's string id and null as the last argument. Any result other than
        // SaveResult.Success returns without calling onSaved. Being suspend, this must be called
        // from a coroutine.
        val result = MediaSaver.saveBitmapToGallery(bitmap, context, R.string.app_name, null)
        if (result is SaveResult.Success) onSaved(result.uri)
    }
}
