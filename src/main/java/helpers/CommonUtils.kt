/*
 * Each helper only forwards to an app-level utility, so behaviour changes for navigation, sharing
 * or decoding happen there.
 */
package helpers

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.media.BitmapUtils
import app.media.NavigationUtils
import sharing.ShareUtils

/** The aging screens' helpers, joined to the app's own navigation, sharing and decoding. */
object CommonUtils {
    fun findNavControllerOrNull(fragment: Fragment, @IdRes destinationId: Int): NavController? =
        NavigationUtils.findNavControllerSafely(fragment, destinationId)

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is.
     */
    fun shareImage(fragment: Fragment, uri: Uri) = ShareUtils.share(fragment.requireContext(), uri)

    fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? = BitmapUtils.fromUri(context, uri)
}
