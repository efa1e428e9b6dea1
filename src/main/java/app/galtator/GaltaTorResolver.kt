/*
 * Gates a flow on the stored IP score, and only when the remote "check_ip" flag is on: it stops
 * the flow until the check has completed and the score passes, and otherwise continues.
 */
package app.galtator

import android.content.Context
import app.flow.FlowResolver
import app.logging.Logger
import app.media.RemoteConfig

/**
 * Resolver of flow to resolve ip score flow
 */
class GaltaTorResolver(context: Context) : FlowResolver {
    /**
     * Shared store instance, built from the application context on first use.
     */
    private val store = GaltaTorStore.getOrCreate(context)

    override fun resolve(context: Context): FlowResolver.Result {
        Logger.log(
            "IP_SCORE",
            "Handled from ip score resolver",
        )
        if (RemoteConfig.getBoolean("check_ip")) {
            // A check that has not finished yet also stops the flow, e.g. on a first run before
            // checkGaltaTor has stored a score.
            if (!store.isCompleted || !store.passesCheck) {
                return FlowResolver.Result.Stop
            }
        }
        return FlowResolver.Result.Continue
    }
}
