/*
 * Loads a user image from a Uri with Glide at no more than 1000x1000, saves it as a PNG in the app
 * cache, and uploads it with a second image to DraraRixRemoteServer. The two public methods differ
 * only in that second image (a local File or a URL) and in the analytics the URL path logs. Both
 * run on Dispatchers.IO and map each outcome to a PollStatus: NotFound, Success with the task id,
 * or PollStatusError.
 */
package app.galberio

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import media.Analytics as AnalyticsLogger
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import drararix.polling.PollResult
import drararix.remote.DraraRixRemoteServer

/**
 * Sends a user image plus the image to swap onto (a file or a URL) to DraraRixRemoteServer, and maps
 * the result to a PollStatus that carries the task id on success.
 */
class DraraRixGalbeRioSender(private val apiKey: String) {
    private val logTag = "DraraRixGalbeRioSend"
    suspend fun submitGalbeRioFile(context: Context, inputUri: Uri, swapImageFile: File): PollResult.PollStatus {
        return withContext(Dispatchers.IO) {
            // Turns Glide's callback listener into a suspension: the continuation resumes with the
            // drawable, or with null on failure, which the elvis below turns into NotFound.
            val drawable = suspendCancellableCoroutine<Drawable?> { continuation ->
                Glide.with(context)
                    .load(inputUri)
                    .override(1000, 1000)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            continuation.resume(null)
                            // Returning true marks the failure as handled, so Glide does not also
                            // pass it on to the target.
                            return true
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            continuation.resume(resource)
                            // Returning true keeps Glide from delivering the resource to the
                            // target; the drawable reaches the caller only through the
                            // continuation.
                            return true
                        }

                    })
                    .submit()
            } ?: return@withContext PollResult.PollStatus.NotFound

            val userFile =  saveDrawableToCache(context, drawable)
            if(!userFile.exists()) return@withContext PollResult.PollStatus.NotFound
            val uploadResult = DraraRixRemoteServer.uploadTwoImages(apiKey, userFile, swapImageFile)
            // getOrNull yields null for a failed Result, so only a successful upload reaches
            // Success; any failure falls through to the error status below.
            uploadResult.getOrNull()?.let {
                return@withContext PollResult.PollStatus.Success(it.taskId)
            }

            Log.d(logTag, "Post Failed.")
            return@withContext PollResult.PollStatus.PollStatusError
        }
    }
    suspend fun submitGalbeRioUrl(context: Context, inputUri: Uri, templateImageUrl: String): PollResult.PollStatus {
        return withContext(Dispatchers.IO) {
            // Same load as in submitGalbeRioFile: at most 1000x1000, and a failed load returns
            // NotFound.
            val drawable = suspendCancellableCoroutine<Drawable?> { continuation ->
                Glide.with(context)
                    .load(inputUri)
                    .override(1000, 1000)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                            continuation.resume(null)
                            return true
                        }

                        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                            continuation.resume(resource)
                            return true
                        }

                    })
                    .submit()
            } ?: return@withContext PollResult.PollStatus.NotFound

            val userFile = saveDrawableToCache(context, drawable)
            if(!userFile.exists()) return@withContext PollResult.PollStatus.NotFound

            val uploadResult = DraraRixRemoteServer.uploadImage(apiKey, userFile, templateImageUrl)
            // Logged once the upload call returns, whether or not it succeeded; a success or fail
            // event follows.
            AnalyticsLogger.logEvent("image_generation_drararix_request_sent")
            uploadResult.getOrNull()?.let {
                AnalyticsLogger.logEvent("image_generation_drararix_request_sent_success")
                return@withContext PollResult.PollStatus.Success(it.taskId)
            }

            AnalyticsLogger.logEvent("image_generation_drararix_request_fail")
            Log.d(logTag, "Post Failed.")
            return@withContext PollResult.PollStatus.PollStatusError
        }
    }
    /**
     * Every call writes to the same cached.png, so each save replaces the previous one.
     */
    private suspend fun saveDrawableToCache(context: Context, drawable: Drawable): File {
        return withContext(Dispatchers.IO) {
            val outputFile = File(context.cacheDir, "cached.png")
            // A BitmapDrawable already holds its bitmap, so it is written without redrawing.
            val bitmap =  if (drawable is BitmapDrawable) {
                drawable.bitmap
            } else {
                // Other drawables are drawn onto a new ARGB_8888 bitmap at their intrinsic size;
                // createBitmap throws when either size is zero or less, as for drawables that
                // report -1 for no intrinsic size.
                val bitmap = Bitmap.createBitmap(
                    drawable.intrinsicWidth,
                    drawable.intrinsicHeight,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(bitmap)
                // A drawable paints only within its bounds, so they are set to the whole canvas
                // before drawing.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                bitmap
            }

            // PNG is lossless, so the quality argument 100 has no effect; use closes the stream
            // even if compress throws.
            outputFile.outputStream().use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }

            outputFile
        }
    }
}
