/*
 * Stand-in for CameraX's ImageCapture use case (androidx.camera:camera-core, not served here):
 * takePicture writes a JPEG of the stand-in camera's current frame to the requested file or
 * MediaStore collection. Flash ON always fires, AUTO fires when the metered scene is dark.
 */
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import java.util.concurrent.Executor

class ImageCapture private constructor(var flashMode: Int) : UseCase() {

    class Builder {
        private var flashMode = FLASH_MODE_OFF
        fun setFlashMode(flashMode: Int): Builder = apply { this.flashMode = flashMode }
        fun build(): ImageCapture = ImageCapture(flashMode)
    }

    class OutputFileOptions private constructor(
        internal val file: File?,
        internal val resolver: ContentResolver?,
        internal val collection: Uri?,
        internal val values: ContentValues?,
    ) {
        class Builder private constructor(private val options: OutputFileOptions) {
            constructor(file: File) : this(OutputFileOptions(file, null, null, null))
            constructor(resolver: ContentResolver, collection: Uri, values: ContentValues) :
                this(OutputFileOptions(null, resolver, collection, values))

            fun build(): OutputFileOptions = options
        }
    }

    class OutputFileResults internal constructor(val savedUri: Uri?)

    interface OnImageSavedCallback {
        fun onImageSaved(outputFileResults: OutputFileResults)
        fun onError(exception: ImageCaptureException)
    }

    fun takePicture(options: OutputFileOptions, executor: Executor, callback: OnImageSavedCallback) {
        val bound = camera
        if (bound == null) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_CAMERA_CLOSED, "Not bound to a camera", null)) }
            return
        }
        val flash = flashMode == FLASH_MODE_ON || (flashMode == FLASH_MODE_AUTO && bound.meanLuminance() < 0.35f)
        val frame = bound.frame(PHOTO_WIDTH, PHOTO_HEIGHT, flash)
        // The frame is drawn, compressed and written on the caller's thread before takePicture
        // returns, and only the callback goes through the executor, unlike CameraX, which captures
        // and saves in the background and returns at once.
        try {
            val write = { out: java.io.OutputStream -> frame.compress(Bitmap.CompressFormat.JPEG, 90, out); Unit }
            val uri = if (options.file != null) {
                options.file.outputStream().use(write)
                Uri.fromFile(options.file)
            } else {
                writeToMediaStore(options.resolver!!, options.collection!!, options.values!!, write)
            }
            executor.execute { callback.onImageSaved(OutputFileResults(uri)) }
        } catch (e: Exception) {
            executor.execute { callback.onError(ImageCaptureException(ERROR_FILE_IO, e.message ?: "Cannot save the photo", e)) }
        } finally {
            frame.recycle()
        }
    }

    companion object {
        const val FLASH_MODE_AUTO = 0
        const val FLASH_MODE_ON = 1
        const val FLASH_MODE_OFF = 2
        const val ERROR_FILE_IO = 1
        const val ERROR_CAMERA_CLOSED = 3
        private const val PHOTO_WIDTH = 720
        private const val PHOTO_HEIGHT = 960
    }
}

class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) : Exception(message, cause)
