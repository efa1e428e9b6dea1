/*
 * Stand-in for CameraX's ProcessCameraProvider (androidx.camera:camera-lifecycle, not served
 * here): binds use cases to a stand-in camera per lens (one device, so torch and exposure persist)
 * and unbinds them when their lifecycle is destroyed.
 */
package androidx.camera.lifecycle

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.StandInCamera
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

class ProcessCameraProvider private constructor() {
    private val cameras = HashMap<CameraSelector, StandInCamera>()
    private val bound = LinkedHashSet<UseCase>()

    fun unbindAll() {
        bound.forEach { it.camera = null }
        bound.clear()
    }

    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase?): Camera {
        require(owner.lifecycle.currentState != Lifecycle.State.DESTROYED) { "Lifecycle is destroyed" }
        val camera = cameras.getOrPut(selector) { StandInCamera(selector) }
        val cases = useCases.filterNotNull()
        // A use case that is already bound is moved onto this camera without complaint, unlike
        // CameraX, which throws IllegalStateException when it is bound to another lifecycle.
        cases.forEach { it.camera = camera; bound += it }
        cases.forEach { it.onBound() }
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                cases.filter { it.camera === camera }.forEach { it.camera = null; bound -= it }
            }
        })
        return camera
    }

    companion object {
        private val instance by lazy { ProcessCameraProvider() }

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Futures.immediateFuture(instance)
    }
}
