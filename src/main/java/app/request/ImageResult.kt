/*
 * Declares the abstract shape of an image request's outcome: a possibly null drawable paired with
 * the coil ImageRequest that produced it. Metadata has no fields.
 */
package app.request

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

/**
 * What an image request ended with: the drawable it gave, if any, and the request itself.
 */
abstract class ImageResult {
    abstract val drawable: Drawable?
    abstract val request: ImageRequest

    /** How a result was produced; nothing is recorded in it yet. */
    class Metadata
}
