/*
 * Turns any exception from the content resolver into a failed Result instead of letting it
 * propagate.
 */
package app.media

import android.content.Context
import android.net.Uri
import java.io.InputStream

/** Opens a content:// or file:// uri for reading; a failure or a null stream is a failed Result. */
object UriInputOpener {
    fun openInputStream(uri: Uri, context: Context): Result<InputStream> = runCatching {
        // The caller owns the returned stream and must close it. A null from the resolver becomes
        // an IllegalStateException through error().
        context.contentResolver.openInputStream(uri) ?: error("No stream for $uri")
    }
}
