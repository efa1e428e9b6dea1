// Stand-in for ML Kit's Face: a face the detector stand-in found, with its box, landmarks and
// contours in the pixels of the input image.
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face internal constructor(
    val boundingBox: Rect,
    val headEulerAngleZ: Float,
    private val landmarks: Map<Int, FaceLandmark>,
    private val contours: Map<Int, FaceContour>,
) {
    /**
     * X and Y head angles are always 0 here, while ML Kit estimates them.
     */
    val headEulerAngleX: Float get() = 0f
    val headEulerAngleY: Float get() = 0f
    val trackingId: Int? get() = null
    val allLandmarks: List<FaceLandmark> get() = landmarks.values.toList()
    val allContours: List<FaceContour> get() = contours.values.toList()

    fun getLandmark(landmarkType: Int): FaceLandmark? = landmarks[landmarkType]

    fun getContour(contourType: Int): FaceContour? = contours[contourType]
}
