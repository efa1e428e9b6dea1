/*
 * Stand-in for CameraX (androidx.camera:camera-core), which Maven does not serve, and for the
 * camera device itself: only the members the app calls. A bound camera is a StandInCamera that
 * draws its own frames (see StandInCamera.kt).
 */
package androidx.camera.core

import com.google.common.util.concurrent.ListenableFuture

interface Camera {
    val cameraControl: CameraControl
}

interface CameraControl {
    fun enableTorch(torch: Boolean): ListenableFuture<Void?>

    /** Each step is a third of a stop; the stand-in sensor takes -6..6. */
    fun setExposureCompensationIndex(value: Int): ListenableFuture<Int>
}

class CameraSelector private constructor(internal val isBack: Boolean) {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector(true)
        @JvmField val DEFAULT_FRONT_CAMERA = CameraSelector(false)
    }
}

object AspectRatio {
    const val RATIO_4_3 = 0
    const val RATIO_16_9 = 1
}

/** What Preview, ImageCapture and VideoCapture share: the camera they are bound to, if any. */
abstract class UseCase {
    internal var camera: StandInCamera? = null

    internal open fun onBound() = Unit
}
