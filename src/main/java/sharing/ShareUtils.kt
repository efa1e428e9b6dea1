/*
 * Sends one image uri to whichever app the user picks from the system chooser.
 */
package sharing

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Shares an image through the system chooser. */
object ShareUtils {
    fun share(context: Context, uri: Uri) {
        // The read flag lets the chosen app open a content uri it doesn't own. A null chooser
        // title leaves the system's default.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
