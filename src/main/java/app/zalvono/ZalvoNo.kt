package app.zalvono

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A single segmenter is shared by every call. Each call reads its own mask, so calls that overlap
 * in time don't disturb each other.
 */
object ZalvoNo {
    private val segmenter: Segmenter =
        Segmentation.getClient(SelfieSegmenterOptions.Builder().setDetectorMode(2).build())

    fun removeBackground(
        context: Context,
        bitmap: Bitmap,
        maskFirst: Boolean?,
        listener: ZalvoNoListener
    ) {

        // Only the height is checked, and the image is halved at most once. For example, 3000x4000
        // becomes 1500x2000, which is still above the limit.
        val maxHeight = 1000
        var outputX = bitmap.width
        var outputY = bitmap.height
        if (bitmap.height > maxHeight) {
            outputX = bitmap.width / 2
            outputY = bitmap.height / 2
        }

        // An immutable bitmap that needs no scaling comes back as is: the mask is written into a copy.
        val scaled = Bitmap.createScaledBitmap(bitmap, outputX, outputY, true)
            .let { if (it === bitmap) bitmap.copy(Bitmap.Config.ARGB_8888, true) else it }

        // The caller's bitmap is recycled here, so the caller must not draw or read it after this
        // call.
        bitmap.recycle()

        val image: InputImage = InputImage.fromBitmap(scaled, 0)

        segmenter.process(image).addOnSuccessListener { mask ->
            maskBuffer = mask.buffer
            maskWidth = mask.width
            maskHeight = mask.height
            CoroutineScope(Dispatchers.IO).launch {
                val startMillis = System.currentTimeMillis()
                // With maskFirst true, a null crop result goes to onFailure below.
                val bitmapForProcessing = if (maskFirst == true) {
                    val bitmapWithFillMask = fillMaskInBackground(scaled, mask.buffer)
                    try {
                        cropSubjectAsync(context, bitmapWithFillMask)
                    } catch (e: Exception) {
                        // The listener gets no callback on this path.
                        Log.e(TAG, "bitmapForProcessing: " + e.stackTrace)
                        return@launch
                    }
                } else {
                    fillMaskInBackground(scaled, mask.buffer)
                }

                // Listener calls are posted to the main thread. A crop that found no room or no
                // subject is reported as a failure.
                withContext(Dispatchers.Main) {
                    bitmapForProcessing?.let {
                        listener.onSuccess(it)
                        // Without cropping, the bitmap passed to onSuccess is scaled itself. The
                        // listener must finish with it or copy it before returning.
                        scaled.recycle()
                    } ?: run {
                        listener.onFailure(Exception("The subject could not be cropped"))
                        scaled.recycle()
                    }
                }
                Log.d(TAG, "bitmapForProcessingTime: " + (System.currentTimeMillis() - startMillis))
            }
        }
            .addOnFailureListener { e ->
                listener.onFailure(e)
                scaled.recycle()
            }
    }

    /**
     * availMem is in bytes, matching Bitmap.byteCount.
     */
    private fun getAvailableMemory(context: Context): Long {
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }

    private var maskBuffer: ByteBuffer? = null
    private var maskWidth = 0
    private var maskHeight = 0

    // clears every pixel the given mask marks as background; returns the processed bitmap
    private suspend fun fillMaskInBackground(bitmap: Bitmap, mask: ByteBuffer) =
        CoroutineScope(Dispatchers.IO)
            .async {
                val width = bitmap.width
                val height = bitmap.height
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        // The mask is read one float per pixel in row-major order, so it must have
                        // as many entries as the bitmap has pixels. break leaves only the current
                        // row, so the next row retries and logs again.
                        if (!applyMaskPixel(mask, x, y, bitmap)) {
                            Log.e(TAG, "BufferUnderflow: insufficient data remaining")
                            break
                        }
                    }
                }
                // Rewinds so the next pass reads the mask from its first value.
                mask.rewind()
                bitmap
            }
            .await()

    // crops the bitmap to the area holding non-transparent pixels
    private suspend fun cropSubjectAsync(context: Context, bitmap: Bitmap): Bitmap? {
        val availableMemory = getAvailableMemory(context)
        // Skips cropping when the pixel copy might not fit in free memory, and returns null
        // instead.
        if (bitmap.byteCount <= availableMemory && bitmap.width > 0 && bitmap.height > 0) {
            return CoroutineScope(Dispatchers.Default)
                .async {
                    val width = bitmap.width
                    val height = bitmap.height
                    var rightmostPoint = width - 1
                    var bottommostPoint = height - 1
                    var leftmostPoint = 0
                    var topmostPoint = 0
                    // Cleared pixels are exactly 0, so any non-zero value counts as subject.
                    val pixelData = IntArray(width * height)
                    bitmap.getPixels(pixelData, 0, width, 0, 0, width, height)

                    // If no pixel is set, left and top stay 0 and right and bottom stay at the
                    // last column and row, so the crop covers the whole bitmap.
                    leftLoop@ for (x in 0 until width) {
                        for (y in 0 until height) {
                            if (pixelData[(y * width) + x] != 0) {
                                leftmostPoint = x
                                break@leftLoop
                            }
                        }
                    }

                    topLoop@ for (y in 0 until height) {
                        for (x in leftmostPoint until width) {
                            if (pixelData[(y * width) + x] != 0) {
                                topmostPoint = y
                                break@topLoop
                            }
                        }
                    }

                    rightLoop@ for (x in width - 1 downTo leftmostPoint) {
                        for (y in height - 1 downTo topmostPoint) {
                            if (pixelData[(y * width) + x] != 0) {
                                rightmostPoint = x
                                break@rightLoop
                            }
                        }
                    }

                    bottomLoop@ for (y in height - 1 downTo topmostPoint) {
                        for (x in width - 1 downTo leftmostPoint) {
                            if (pixelData[(y * width) + x] != 0) {
                                bottommostPoint = y
                                break@bottomLoop
                            }
                        }
                    }

                    // Example: subject columns 10 to 20 give left 10 and right 20, so cropWidth is
                    // 11, the last column included. A subject one pixel wide or tall gives 1.
                    val cropWidth = rightmostPoint - leftmostPoint + 1
                    val cropHeight = bottommostPoint - topmostPoint + 1
                    if (cropWidth > 0 && cropHeight > 0) {
                        return@async Bitmap.createBitmap(
                            bitmap,
                            leftmostPoint,
                            topmostPoint,
                            cropWidth,
                            cropHeight
                        )
                    }
                    null
                }
                .await()
        }
        return null
    }

    // reads the next mask confidence; returns false when the buffer has no float left
    private fun applyMaskPixel(
        byteBuffer: ByteBuffer?,
        x: Int,
        y: Int,
        bitmap: Bitmap,
    ): Boolean {
        if (byteBuffer != null && byteBuffer.remaining() >= 4) {
            ((1.0 - byteBuffer.float) * 255).toInt().takeIf {
                it >= 100
            }?.let {
                bitmap.setPixel(x, y, 0)
            }
            return true
        }
        return false
    }

    private const val TAG = "ZalvoNo"
}
