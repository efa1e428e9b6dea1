package app.size

import coil.size.Size

/**
 * A [SizeResolver] computes the target [Size] for the image request.
 */
interface SizeResolver {

    /**
     * Return the [Size] of the image destination.
     *
     * This is a suspending function so it can wait for a view to be measured before
     * returning the value.
     */
    suspend fun size(): Size

    /**
     * The factory sits on the companion so callers write SizeResolver.createSizeResolver(size). It
     * wraps the size in RealSizeResolver.
     */
    companion object {

        /** Create a new [SizeResolver] that always returns [size]. */
        inline fun createSizeResolver(size: Size): SizeResolver = RealSizeResolver(size)
    }
}
