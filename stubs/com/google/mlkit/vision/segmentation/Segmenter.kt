// Stand-in for ML Kit's selfie segmenter (the model is not served here). It computes the mask from
// the image itself: the colour of the image's border (the median of the border pixels per channel)
// is taken as the background; a pixel's subject confidence grows with its colour distance from it
// (0 within NEAR, 1 beyond FAR). Background-coloured areas that are not joined to the border stay
// subject, so holes in the subject are kept.
package com.google.mlkit.vision.segmentation

import android.graphics.Bitmap
import android.graphics.Color
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.nio.ByteOrder

class Segmenter internal constructor(private val options: SelfieSegmenterOptions) {

    fun process(image: InputImage): Task<SegmentationMask> =
        try {
            // The rotationDegrees value and the detector mode are ignored here. ML Kit segments
            // the upright image, and in stream mode it smooths the mask across frames.
            Tasks.forResult(segment(image.bitmapInternal))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun close() {}

    private fun segment(bitmap: Bitmap): SegmentationMask {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        val border = ArrayList<Int>()
        for (x in 0 until w) { border.add(px[x]); border.add(px[(h - 1) * w + x]) }
        for (y in 0 until h) { border.add(px[y * w]); border.add(px[y * w + w - 1]) }
        fun median(f: (Int) -> Int) = border.map(f).sorted()[border.size / 2]
        val br = median(Color::red)
        val bg = median(Color::green)
        val bb = median(Color::blue)
        val conf = FloatArray(w * h) { i ->
            val p = px[i]
            val d = Math.abs(Color.red(p) - br) + Math.abs(Color.green(p) - bg) + Math.abs(Color.blue(p) - bb)
            ((d - NEAR) / (FAR - NEAR).toFloat()).coerceIn(0f, 1f)
        }
        // Background = low-confidence pixels reachable from the border.
        val background = BooleanArray(w * h)
        val stack = ArrayDeque<Int>()
        for (i in 0 until w * h) {
            val x = i % w
            val y = i / w
            if ((x == 0 || y == 0 || x == w - 1 || y == h - 1) && conf[i] < 0.5f) { background[i] = true; stack.add(i) }
        }
        while (stack.isNotEmpty()) {
            val i = stack.removeLast()
            val x = i % w
            val y = i / w
            for (n in intArrayOf(if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1, if (y > 0) i - w else -1, if (y < h - 1) i + w else -1)) {
                if (n >= 0 && !background[n] && conf[n] < 0.5f) { background[n] = true; stack.add(n) }
            }
        }
        val buffer = ByteBuffer.allocateDirect(w * h * 4).order(ByteOrder.nativeOrder())
        for (i in 0 until w * h) buffer.putFloat(if (background[i]) conf[i] else 1f)
        buffer.rewind()
        return SegmentationMask(buffer, w, h)
    }

    private companion object {
        const val NEAR = 40
        const val FAR = 120
    }
}
