// Stand-in for ML Kit's face detector (not served here). It finds faces in the image itself with a
// plain skin-tone heuristic: the image is shrunk, skin-coloured pixels are grouped into connected
// regions, and a region counts as a face when it is large and compact enough, roughly face-shaped,
// and holds darker spots (eyes) in its upper half. Landmarks come from those spots and the face's
// proportions; contours are drawn around them.
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

class FaceDetector internal constructor(private val options: FaceDetectorOptions) {

    /**
     * Performance and classification modes are ignored here, while ML Kit changes speed or
     * accuracy and adds classification results when these modes are set.
     */
    fun process(image: InputImage): Task<List<Face>> =
        try {
            // The image's rotationDegrees is ignored here, while ML Kit turns the image upright
            // before it detects faces.
            Tasks.forResult(detect(image.bitmapInternal))
        } catch (e: Exception) {
            Tasks.forException(e)
        }

    fun close() {}

    private fun detect(source: Bitmap): List<Face> {
        val scale = max(source.width, source.height) / SAMPLE.toFloat()
        val w = max(1, (source.width / scale).roundToInt())
        val h = max(1, (source.height / scale).roundToInt())
        val small = Bitmap.createScaledBitmap(source.copy(Bitmap.Config.ARGB_8888, false), w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        val skin = BooleanArray(w * h) { isSkin(pixels[it]) }
        val seen = BooleanArray(w * h)
        val faces = ArrayList<Face>()
        for (start in skin.indices) {
            if (!skin[start] || seen[start]) continue
            val region = region(start, w, h, skin, seen)
            val box = face(region, w, skin) ?: continue
            faces += build(box, w, skin, scale)
        }
        return faces.sortedByDescending { it.boundingBox.width() * it.boundingBox.height() }
    }

    /** Pixels of the 4-connected skin region that holds [start]. */
    private fun region(start: Int, w: Int, h: Int, skin: BooleanArray, seen: BooleanArray): IntArray {
        val out = ArrayList<Int>()
        val queue = ArrayDeque<Int>()
        queue.add(start)
        seen[start] = true
        while (queue.isNotEmpty()) {
            val p = queue.removeFirst()
            out += p
            val x = p % w
            val y = p / w
            for (n in intArrayOf(if (x > 0) p - 1 else -1, if (x < w - 1) p + 1 else -1, if (y > 0) p - w else -1, if (y < h - 1) p + w else -1)) {
                if (n >= 0 && skin[n] && !seen[n]) {
                    seen[n] = true
                    queue.add(n)
                }
            }
        }
        return out.toIntArray()
    }

    /** The region's box in sample pixels when the region looks like a face, else null. */
    private fun face(region: IntArray, w: Int, skin: BooleanArray): Rect? {
        val total = skin.size
        if (region.size < total * MIN_AREA) return null
        var l = Int.MAX_VALUE; var t = Int.MAX_VALUE; var r = 0; var b = 0
        for (p in region) {
            l = minOf(l, p % w); r = max(r, p % w); t = minOf(t, p / w); b = max(b, p / w)
        }
        val bw = r - l + 1
        val bh = b - t + 1
        val aspect = bh / bw.toFloat()
        if (aspect < 0.7f || aspect > 2.2f || region.size < bw * bh * 0.45f) return null
        // Eyes: non-skin pixels inside the upper middle band of the box.
        var holes = 0
        for (y in t + bh / 5..t + bh * 11 / 20) for (x in l + bw / 8..r - bw / 8) if (!skin[y * w + x]) holes++
        return if (holes >= max(1, bw * bh / 100)) Rect(l, t, r + 1, b + 1) else null
    }

    private fun build(box: Rect, w: Int, skin: BooleanArray, scale: Float): Face {
        fun pt(x: Float, y: Float) = PointF(x * scale, y * scale)
        val bw = box.width().toFloat()
        val bh = box.height().toFloat()
        val cx = box.exactCenterX()
        // Each eye is the centre of the non-skin pixels in its quarter of the eye band.
        fun eye(from: Int, to: Int, fallbackX: Float): PointF {
            var sx = 0f; var sy = 0f; var n = 0
            for (y in box.top + box.height() / 5..box.top + box.height() * 11 / 20) for (x in from until to) {
                if (!skin[y * w + x]) { sx += x + 0.5f; sy += y + 0.5f; n++ }
            }
            return if (n > 0) PointF(sx / n, sy / n) else PointF(fallbackX, box.top + bh * 0.4f)
        }
        val leftEye = eye(box.left, cx.toInt(), box.left + bw * 0.3f)
        val rightEye = eye(cx.toInt(), box.right, box.left + bw * 0.7f)
        val eyeY = (leftEye.y + rightEye.y) / 2
        val nose = PointF(cx, eyeY + bh * 0.2f)
        val mouthY = eyeY + bh * 0.38f
        val mouthL = PointF(cx - bw * 0.18f, mouthY)
        val mouthR = PointF(cx + bw * 0.18f, mouthY)
        val mouthB = PointF(cx, mouthY + bh * 0.06f)
        val roll = Math.toDegrees(atan2((rightEye.y - leftEye.y).toDouble(), (rightEye.x - leftEye.x).toDouble())).toFloat()

        val landmarks = HashMap<Int, FaceLandmark>()
        if (options.landmarkMode == FaceDetectorOptions.LANDMARK_MODE_ALL) {
            mapOf(
                FaceLandmark.LEFT_EYE to leftEye, FaceLandmark.RIGHT_EYE to rightEye, FaceLandmark.NOSE_BASE to nose,
                FaceLandmark.MOUTH_LEFT to mouthL, FaceLandmark.MOUTH_RIGHT to mouthR, FaceLandmark.MOUTH_BOTTOM to mouthB,
                FaceLandmark.LEFT_CHEEK to PointF(box.left + bw * 0.25f, nose.y), FaceLandmark.RIGHT_CHEEK to PointF(box.left + bw * 0.75f, nose.y),
                FaceLandmark.LEFT_EAR to PointF(box.left.toFloat(), eyeY + bh * 0.1f), FaceLandmark.RIGHT_EAR to PointF(box.right.toFloat(), eyeY + bh * 0.1f),
            ).forEach { (type, p) -> landmarks[type] = FaceLandmark(type, pt(p.x, p.y)) }
        }

        val contours = HashMap<Int, FaceContour>()
        // Every face found gets contours here, while ML Kit gives contours only for the most
        // prominent face.
        if (options.contourMode == FaceDetectorOptions.CONTOUR_MODE_ALL) {
            fun oval(c: PointF, rx: Float, ry: Float, n: Int) = (0 until n).map {
                val a = 2 * Math.PI * it / n - Math.PI / 2
                pt(c.x + rx * cos(a).toFloat(), c.y + ry * sin(a).toFloat())
            }
            fun line(a: PointF, b: PointF, n: Int) = (0 until n).map { pt(a.x + (b.x - a.x) * it / (n - 1), a.y + (b.y - a.y) * it / (n - 1)) }
            val eyeR = bw * 0.09f
            val browY = eyeY - bh * 0.1f
            mapOf(
                FaceContour.FACE to oval(PointF(cx, box.exactCenterY()), bw / 2, bh / 2, 36),
                FaceContour.LEFT_EYE to oval(leftEye, eyeR, eyeR / 2, 16),
                FaceContour.RIGHT_EYE to oval(rightEye, eyeR, eyeR / 2, 16),
                FaceContour.LEFT_EYEBROW_TOP to line(PointF(leftEye.x - eyeR * 1.3f, browY - bh * 0.02f), PointF(leftEye.x + eyeR * 1.3f, browY - bh * 0.02f), 5),
                FaceContour.LEFT_EYEBROW_BOTTOM to line(PointF(leftEye.x - eyeR * 1.3f, browY), PointF(leftEye.x + eyeR * 1.3f, browY), 5),
                FaceContour.RIGHT_EYEBROW_TOP to line(PointF(rightEye.x - eyeR * 1.3f, browY - bh * 0.02f), PointF(rightEye.x + eyeR * 1.3f, browY - bh * 0.02f), 5),
                FaceContour.RIGHT_EYEBROW_BOTTOM to line(PointF(rightEye.x - eyeR * 1.3f, browY), PointF(rightEye.x + eyeR * 1.3f, browY), 5),
                FaceContour.NOSE_BRIDGE to line(PointF(cx, eyeY), nose, 2),
                FaceContour.NOSE_BOTTOM to line(PointF(nose.x - bw * 0.08f, nose.y), PointF(nose.x + bw * 0.08f, nose.y), 3),
                FaceContour.UPPER_LIP_TOP to line(PointF(mouthL.x, mouthY - bh * 0.02f), PointF(mouthR.x, mouthY - bh * 0.02f), 11),
                FaceContour.UPPER_LIP_BOTTOM to line(mouthL, mouthR, 9),
                FaceContour.LOWER_LIP_TOP to line(mouthL, mouthR, 9),
                FaceContour.LOWER_LIP_BOTTOM to line(PointF(mouthL.x, mouthB.y), PointF(mouthR.x, mouthB.y), 9),
                FaceContour.LEFT_CHEEK to listOf(pt(box.left + bw * 0.25f, nose.y)),
                FaceContour.RIGHT_CHEEK to listOf(pt(box.left + bw * 0.75f, nose.y)),
            ).forEach { (type, points) -> contours[type] = FaceContour(type, points) }
        }

        val bounds = Rect((box.left * scale).toInt(), (box.top * scale).toInt(), (box.right * scale).roundToInt(), (box.bottom * scale).roundToInt())
        return Face(bounds, roll, landmarks, contours)
    }

    private fun isSkin(argb: Int): Boolean {
        val r = argb shr 16 and 0xff
        val g = argb shr 8 and 0xff
        val b = argb and 0xff
        val y = 0.299f * r + 0.587f * g + 0.114f * b
        val cb = 128 - 0.168736f * r - 0.331264f * g + 0.5f * b
        val cr = 128 + 0.5f * r - 0.418688f * g - 0.081312f * b
        return y > 50 && r > g && r > b && cr in 135f..180f && cb in 80f..135f
    }

    private companion object {
        const val SAMPLE = 96
        const val MIN_AREA = 0.015f
    }
}
