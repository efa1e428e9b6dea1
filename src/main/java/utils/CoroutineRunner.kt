/*
 * execute runs the block at once on the calling thread on Oreo and later, and skips it on older
 * versions.
 */
package utils

import android.os.Build

/** SDK gate for the notification channel calls (Android 8.0, Oreo, and later). */
object CoroutineRunner {
    fun isOreo(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun execute(block: () -> Unit) {
        if (isOreo()) block()
    }
}
