/*
 * Stand-in for the camera device behind CameraX (not available here). It draws its own scene: a
 * sky over a field with a sun that moves with the clock, blue-green for the back lens and
 * orange-violet for the front one, labelled with the lens and the time. Exposure, torch and flash
 * scale its brightness. Preview, ImageCapture and the Recorder all take their frames from here.
 */
package androidx.camera.core

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.provider.MediaStore
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.pow

internal class StandInCamera(private val selector: CameraSelector) : Camera, CameraControl {
    private var torch = false
    private var exposureIndex = 0

    override val cameraControl: CameraControl get() = this

    override fun enableTorch(torch: Boolean): ListenableFuture<Void?> {
        this.torch = torch
        return Futures.immediateFuture(null)
    }

    override fun setExposureCompensationIndex(value: Int): ListenableFuture<Int> {
        // An index outside -6..6 is clamped and the future succeeds with the clamped value, unlike
        // CameraX, which fails the future with IllegalArgumentException for an index outside the
        // camera's range.
        exposureIndex = value.coerceIn(-6, 6)
        return Futures.immediateFuture(exposureIndex)
    }

    fun frame(width: Int, height: Int, flash: Boolean = false, time: Long = System.currentTimeMillis()): Bitmap {
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val gain = 2f.pow(exposureIndex / 3f) * (if (torch || flash) 1.5f else 1f)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setScale(gain, gain, gain, 1f) })
        }
        val horizon = h * 0.62f
        paint.shader = LinearGradient(0f, 0f, 0f, horizon,
            if (selector.isBack) 0xFF2F5D9E.toInt() else 0xFF8E3B2A.toInt(),
            if (selector.isBack) 0xFF8CB8E0.toInt() else 0xFFE0A060.toInt(), Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, w, horizon, paint)
        paint.shader = null
        paint.color = if (selector.isBack) 0xFF4E8A3A.toInt() else 0xFF5A3A7E.toInt()
        canvas.drawRect(0f, horizon, w, h, paint)
        // The sun crosses the sky once a minute.
        paint.color = 0xFFF5D547.toInt()
        canvas.drawCircle(w * ((time % 60_000L) / 60_000f), horizon * 0.35f, minOf(w, h) * 0.08f, paint)
        paint.color = Color.WHITE
        paint.textSize = minOf(w, h) * 0.06f
        val label = (if (selector.isBack) "BACK " else "FRONT ") + SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(time))
        canvas.drawText(label, w * 0.05f, h * 0.95f, paint)
        return bitmap
    }

    /** Mean brightness 0..1 of a small frame, as an auto flash would meter it. */
    fun meanLuminance(): Float {
        val small = frame(16, 16)
        var sum = 0f
        for (y in 0 until 16) for (x in 0 until 16) {
            val c = small.getPixel(x, y)
            sum += (0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c)) / 255f
        }
        small.recycle()
        return sum / 256f
    }
}

/** Inserts a MediaStore row (dated now unless the values say otherwise) and writes its content. */
internal fun writeToMediaStore(resolver: ContentResolver, collection: Uri, values: ContentValues, write: (OutputStream) -> Unit): Uri {
    val row = ContentValues(values)
    if (!row.containsKey(MediaStore.MediaColumns.DATE_TAKEN)) {
        row.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
    }
    val uri = resolver.insert(collection, row) ?: throw IOException("MediaStore gave no row for $collection")
    (resolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri")).use(write)
    return uri
}
