package app.media

import android.content.Context

/**
 * Checks the installed providers for the app's conventional FileProvider authority before any
 * content uri is built with it.
 */
object FileAuthority {
    /** The app's FileProvider authority (package + ".provider"), or null when none is declared. */
    fun getAuthority(context: Context): String? {
        val authority = context.packageName + ".provider"
        return authority.takeIf { context.packageManager.resolveContentProvider(it, 0) != null }
    }
}
