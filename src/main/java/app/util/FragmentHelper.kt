/*
 * Extension helpers that run work only while a Fragment has a valid context, plus a share-sheet
 * launcher.
 */
package app.util

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.R
import app.media.ActivityUtils

fun <T> Fragment.runIfAttached(action: (Context) -> T): T? {
    // Returns null without running the action when the fragment is detached or when
    // ActivityUtils.isContextValid rejects its context.
    return context?.takeIf { ActivityUtils.isContextValid(it) }?.let { action(it) }
}

fun Context.shareText(@StringRes res: Int?) {
    // A null resource falls back to the library's default share text. The same text serves as the
    // message prefix and as the chooser title.
    val text = if (res != null) getString(res) else getString(R.string.library_base_share)
    val share = Intent()
            .setAction(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, "$text\nhttps://play.google.com/store/apps/details?id=$packageName")
            .setType("text/plain")
    startActivity(Intent.createChooser(share, text))
}

suspend fun <T> Fragment.runIfAttachedSuspend(action: suspend (Context) -> T): T? {
    return context?.takeIf { ActivityUtils.isContextValid(it) }?.let { action(it) }
}

/** The same helpers for callers that name the file's object. */
object FragmentHelper {
    fun <T> runIfAttached(fragment: Fragment, action: (Context) -> T): T? = fragment.runIfAttached(action)

    suspend fun <T> runIfAttachedSuspend(fragment: Fragment, action: suspend (Context) -> T): T? =
        fragment.runIfAttachedSuspend(action)
}
