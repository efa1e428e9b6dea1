/*
 * Successful image result that holds the drawable, the request that made it and its metadata.
 */
package app.request

import android.graphics.drawable.Drawable
import coil.request.ImageRequest

data class SuccessResult(
    override val drawable: Drawable,
    override val request: ImageRequest,
    val metadata: ImageResult.Metadata,
) : ImageResult()
