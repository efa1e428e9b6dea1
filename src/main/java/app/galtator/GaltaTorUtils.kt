/*
 * Runs the IP score request once per install and suspends the caller until it answers. A score is
 * stored only when the request returns one, and only then is the check marked completed, so a
 * failed request is sent again on the next call. Every answer, failed or not, is logged and
 * reported to Firebase Analytics with its elapsed time. The attribute helper copies
 * GaltaTorHelper's pairs into log attributes.
 */
package app.galtator

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.ipcheck.IpCheckViewModel
import app.logging.LogAttributes
import app.logging.Logger
import base.BaseActivity
import com.google.firebase.analytics.analytics
import com.google.firebase.Firebase
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun BaseActivity.checkGaltaTor() {
    val store = GaltaTorStore.getOrCreate(this)
    if (!store.isCompleted) {
        val start = Date()
        Logger.log(
            "IP_SCORE",
            "Has ip score control and will be sent request",
        )
        // The ViewModel is scoped to this activity, so repeated calls from the same activity reuse
        // one instance.
        val vm = ViewModelProvider(this)[IpCheckViewModel::class.java]
        // The coroutine stays suspended until the callback below reaches resume.
        suspendCancellableCoroutine<Unit> { continuation ->
            vm.checkIp { score ->
                score?.let {
                    // Score is written before the completed flag, so a completed check always has
                    // its score stored.
                    store.setScore(score)
                    store.setCompleted(true)
                }
                Logger.log(
                    "IP_SCORE",
                    "Request completed(success=${score != null}, score=${score ?: -1})",
                )

                // Elapsed milliseconds since start, e.g. a start at 1000 and a callback at 1350
                // reports 350.
                Firebase.analytics.logEvent(
                    "IP_SCORE_INIT",
                    bundleOf(
                        "time(ms)" to (Date().time - start.time),
                    ),
                )

                continuation.resume(Unit)
            }
        }
    } else {
        Logger.log(
            "IP_SCORE",
            "Has ip score control and IP check was done before",
        )
    }
}

fun LogAttributes.putIpCheckDefaults() {
    // Copies every pair from GaltaTorHelper into these attributes.
    GaltaTorHelper.getPairs().forEach { (key, value) ->
        put(key, value)
    }
}
