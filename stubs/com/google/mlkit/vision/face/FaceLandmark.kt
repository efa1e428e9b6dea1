// Stand-in for ML Kit's FaceLandmark: one named point of a detected face, in image pixels.
package com.google.mlkit.vision.face

import android.graphics.PointF

class FaceLandmark(val landmarkType: Int, val position: PointF) {
    companion object {
        const val LEFT_EYE = 1
        const val RIGHT_EYE = 2
        const val NOSE_BASE = 3
        const val MOUTH_LEFT = 4
        const val MOUTH_RIGHT = 5
        const val MOUTH_BOTTOM = 6
        const val LEFT_CHEEK = 7
        const val RIGHT_CHEEK = 8
        const val LEFT_EAR = 9
        const val RIGHT_EAR = 10
    }
}
