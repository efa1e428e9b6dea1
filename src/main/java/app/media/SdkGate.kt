/*
 * Splits work by Android version: on any device exactly one of the two helpers runs its block, and
 * the other returns at once without switching context.
 */
package app.media

import android.os.Build
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/** Runs a block in the given context only on Android 10 (Q) and later, or only before it. */
object SdkGate {
    suspend fun runFromQ(context: CoroutineContext, block: suspend () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) withContext(context) { block() }
    }

    suspend fun runBelowQ(context: CoroutineContext, block: suspend () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) withContext(context) { block() }
    }
}
