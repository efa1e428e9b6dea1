/*
 * Stand-in for CameraX video (androidx.camera:camera-video, not served here): a Recorder that,
 * while recording, takes a JPEG of the stand-in camera's frame once a second and, on stop, writes
 * them one after another (a motion-JPEG stream, no sound) into the MediaStore row it inserts, then
 * reports Finalize with that uri.
 */
package androidx.camera.video

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.camera.core.UseCase
import androidx.camera.core.writeToMediaStore
import androidx.core.util.Consumer
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executor

class Quality private constructor(internal val width: Int, internal val height: Int) {
    companion object {
        @JvmField val SD = Quality(480, 720)
        @JvmField val HIGHEST = Quality(720, 1280)
    }
}

/** The stand-in camera records every quality, so no fallback is ever needed. */
class FallbackStrategy private constructor() {
    companion object {
        @JvmStatic fun higherQualityOrLowerThan(quality: Quality): FallbackStrategy = FallbackStrategy()
    }
}

class QualitySelector private constructor(internal val quality: Quality) {
    companion object {
        @JvmStatic fun from(quality: Quality, fallbackStrategy: FallbackStrategy): QualitySelector = QualitySelector(quality)
    }
}

class VideoCapture<T> private constructor(val output: T) : UseCase() {
    /** Frames are stored upright, so rotation changes nothing. */
    fun setTargetRotation(rotation: Int) = Unit

    companion object {
        @JvmStatic
        fun <T> withOutput(output: T): VideoCapture<T> = VideoCapture(output).also { (output as? Recorder)?.capture = it }
    }
}

class MediaStoreOutputOptions private constructor(
    internal val resolver: ContentResolver,
    internal val collection: Uri,
    internal val values: ContentValues,
) {
    class Builder(private val resolver: ContentResolver, private val collection: Uri) {
        private var values = ContentValues()
        fun setContentValues(values: ContentValues): Builder = apply { this.values = values }
        fun build(): MediaStoreOutputOptions = MediaStoreOutputOptions(resolver, collection, values)
    }
}

class Recorder private constructor(internal val quality: Quality) {
    internal var capture: VideoCapture<*>? = null

    class Builder {
        private var quality = Quality.HIGHEST
        fun setQualitySelector(selector: QualitySelector): Builder = apply { quality = selector.quality }
        fun build(): Recorder = Recorder(quality)
    }

    fun prepareRecording(context: Context, options: MediaStoreOutputOptions): PendingRecording = PendingRecording(this, options)
}

/**
 * withAudioEnabled makes no RECORD_AUDIO permission check, unlike CameraX, which throws
 * SecurityException when that permission is not granted.
 */
class PendingRecording internal constructor(private val recorder: Recorder, private val options: MediaStoreOutputOptions) {
    /** The stand-in camera has no microphone: recordings stay silent. */
    fun withAudioEnabled(): PendingRecording = this

    /**
     * A second start while a recording is unfinished goes ahead here, unlike CameraX, which throws
     * IllegalStateException when the Recorder already has an active recording.
     */
    fun start(executor: Executor, listener: Consumer<VideoRecordEvent>): Recording =
        Recording(recorder, options, executor, listener).also { it.begin() }
}

class Recording internal constructor(
    private val recorder: Recorder,
    private val options: MediaStoreOutputOptions,
    private val executor: Executor,
    private val listener: Consumer<VideoRecordEvent>,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val frames = ByteArrayOutputStream()
    private var frameCount = 0
    private var finished = false
    private val sampler = object : Runnable {
        override fun run() {
            if (grabFrame()) handler.postDelayed(this, FRAME_INTERVAL_MS)
        }
    }

    internal fun begin() {
        if (recorder.capture?.camera == null) {
            finish(VideoRecordEvent.Finalize.ERROR_SOURCE_INACTIVE, null)
            return
        }
        // Only Start and Finalize are ever sent, unlike CameraX, which also sends Status events
        // while recording.
        executor.execute { listener.accept(VideoRecordEvent.Start()) }
        sampler.run()
    }

    /** Takes one frame; false when the camera is no longer bound. */
    private fun grabFrame(): Boolean {
        val camera = recorder.capture?.camera ?: return false
        val frame = camera.frame(recorder.quality.width, recorder.quality.height)
        frame.compress(Bitmap.CompressFormat.JPEG, 70, frames)
        frame.recycle()
        frameCount++
        return true
    }

    fun stop() {
        if (finished) return
        handler.removeCallbacks(sampler)
        grabFrame()
        if (frameCount == 0) {
            finish(VideoRecordEvent.Finalize.ERROR_NO_VALID_DATA, null)
            return
        }
        // The MediaStore row is inserted and written on the thread that calls stop, unlike
        // CameraX, where stop returns at once and finalizing happens in the background.
        try {
            val uri = writeToMediaStore(options.resolver, options.collection, options.values) { frames.writeTo(it) }
            finish(VideoRecordEvent.Finalize.ERROR_NONE, uri)
        } catch (e: Exception) {
            finish(VideoRecordEvent.Finalize.ERROR_INVALID_OUTPUT_OPTIONS, null, e)
        }
    }

    fun close() = stop()

    private fun finish(error: Int, uri: Uri?, cause: Throwable? = null) {
        finished = true
        val event = VideoRecordEvent.Finalize(OutputResults(uri ?: Uri.EMPTY), error, cause)
        executor.execute { listener.accept(event) }
    }

    private companion object {
        const val FRAME_INTERVAL_MS = 1000L
    }
}

abstract class VideoRecordEvent internal constructor() {
    class Start internal constructor() : VideoRecordEvent()

    class Finalize internal constructor(val outputResults: OutputResults, val error: Int, val cause: Throwable?) : VideoRecordEvent() {
        fun hasError(): Boolean = error != ERROR_NONE

        companion object {
            const val ERROR_NONE = 0
            const val ERROR_SOURCE_INACTIVE = 4
            const val ERROR_INVALID_OUTPUT_OPTIONS = 5
            const val ERROR_NO_VALID_DATA = 8
        }
    }
}

class OutputResults internal constructor(val outputUri: Uri)
