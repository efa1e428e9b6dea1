package app.size

import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import coil.size.PixelSize
import coil.size.Size
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** A [SizeResolver] that computes the size from the layout params. */
interface ViewSizeResolver : SizeResolver {

    /** The view to measure. */
    val view: View

    /** True if the view's padding should be excluded from its size. */
    val subtractPadding: Boolean

    /**
     * Suspends until both dimensions resolve to positive values.
     */
    override suspend fun size(): Size = with(ViewSizeResolverUtils) { resolveSize() }

    companion object  {
        /**
         * subtractPadding defaults to true, so the size excludes padding unless the caller asks
         * otherwise.
         */
        fun createViewSizeResolver(view: View, subtractPadding: Boolean = true): ViewSizeResolver {
                return RealViewSizeResolver(
                    view = view,
                    subtractPadding = subtractPadding
                )
                }
    }

    object ViewSizeResolverUtils {

    inline val ViewSizeResolver.size: PixelSize?
        get() {
            val width = measureWidth()
            // Null means not measurable yet. Height is skipped once width fails.
            if (width <= 0) return null

            val height = measureHeight()
            if (height <= 0) return null

            // Create the size.
            return PixelSize(width, height)
        }

    /** Return the width of [view] based on its layout params or current measurement. */
    inline fun ViewSizeResolver.measureWidth(): Int {
        // Missing layoutParams becomes -1, the MATCH_PARENT value, so the measured width decides.
        return getDimension(view.layoutParams?.width ?: -1, view.width,
            if (subtractPadding) view.paddingLeft + view.paddingRight else 0,
            isWidth = true)
    }

    /** Return the height of [view] based on its layout params or current measurement. */
    inline fun ViewSizeResolver.measureHeight(): Int {
        return getDimension(view.layoutParams?.height ?: -1, view.height,
            if (subtractPadding) view.paddingTop + view.paddingBottom else 0,
            isWidth = false)
    }

    /**
     * Return [paramSize] minus [padding] if that is positive.
     * Else return [viewSize] minus [padding] if that is positive.
     * If [paramSize] is [WRAP_CONTENT], return the display size.
     * Else, return -1.
     */
    inline fun ViewSizeResolver.getDimension(
        paramSize: Int,
        viewSize: Int,
        padding: Int,
        isWidth: Boolean
    ): Int = when {
        // A positive value.
        paramSize - padding > 0 -> paramSize - padding

        // MATCH_PARENT.
        viewSize - padding > 0 -> viewSize - padding

        // WRAP_CONTENT.
        paramSize == WRAP_CONTENT -> {
            // WRAP_CONTENT returns the full display dimension with no padding subtracted. Example:
            // fixed 300 with padding 20 gives 280, and MATCH_PARENT with a view width of 500 gives
            // 480.
            val displayMetrics = view.context.resources.displayMetrics
            if (isWidth) displayMetrics.widthPixels else displayMetrics.heightPixels
        }

        // An unknown value.
        else -> -1
    }

    /** Wait until [ViewSizeResolver.view] is laid out, then return its size. */
    suspend inline fun ViewSizeResolver.resolveSize(): Size {
        // Fast path: the dimensions are already measured.
        size?.let { return it }

        // Slow path: wait for the view to be laid out.
        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver

            val listener = object : ViewTreeObserver.OnPreDrawListener {
                // Guards against a second resume, which would throw IllegalStateException.
                var isResumed = false

                override fun onPreDraw(): Boolean {
                    val size = this@resolveSize.size
                    if (size != null) {
                        // Detach before resuming so later frames stop calling back.
                        removeListener(this@resolveSize, viewTreeObserver, this)
                        if (!isResumed) {
                            isResumed = true
                            continuation.resume(size)
                        }
                    }
                    // Returning true lets the pending draw continue.
                    return true
                }
            }

            viewTreeObserver.addOnPreDrawListener(listener)
            // Cancellation also detaches the listener so it does not outlive the coroutine.
            continuation.invokeOnCancellation { removeListener(this@resolveSize, viewTreeObserver, listener) }
        }
    }

    /** Remove [listener] from [viewTreeObserver], or from the view's current observer if that one is no longer alive. */
    inline fun removeListener(
        resolver: ViewSizeResolver,
        viewTreeObserver: ViewTreeObserver,
        listener: ViewTreeObserver.OnPreDrawListener
    ) {
        when {
            // An observer that is no longer alive has handed its listeners to the view's current
            // observer, so removal must go there.
            viewTreeObserver.isAlive -> viewTreeObserver.removeOnPreDrawListener(listener)
            else -> resolver.view.viewTreeObserver.removeOnPreDrawListener(listener)
        }
    }

    }
}
