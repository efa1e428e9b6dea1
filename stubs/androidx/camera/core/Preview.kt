/*
 * Stand-in for CameraX's Preview use case (androidx.camera:camera-core, not served here): hands
 * the bound stand-in camera to the surface provider (PreviewView), which draws its frames.
 */
package androidx.camera.core

class Preview private constructor() : UseCase() {

    fun interface SurfaceProvider {
        fun onSurfaceRequested(request: SurfaceRequest)
    }

    private var surfaceProvider: SurfaceProvider? = null

    /** The stand-in draws its frames upright for the view, so rotation changes nothing. */
    fun setTargetRotation(rotation: Int) = Unit

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        offerSurface()
    }

    override fun onBound() = offerSurface()

    private fun offerSurface() {
        val bound = camera ?: return
        surfaceProvider?.onSurfaceRequested(SurfaceRequest(bound, this))
    }

    /** The frames fill the view, so the aspect ratio and rotation are taken and not applied. */
    class Builder {
        fun setTargetAspectRatio(aspectRatio: Int): Builder = this
        fun setTargetRotation(rotation: Int): Builder = this
        fun build(): Preview = Preview()
    }
}

class SurfaceRequest internal constructor(internal val camera: StandInCamera, private val preview: Preview) {
    /** False once the preview is unbound or bound to another camera. */
    internal val isActive: Boolean get() = preview.camera === camera
}
