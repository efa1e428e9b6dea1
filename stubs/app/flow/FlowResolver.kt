// Stand-in for the ad SDK's flow resolver contract: an app-supplied gate that an ad unit asks
// before it shows (the app's GaltaTorResolver implements it).
package app.flow

import android.content.Context

interface FlowResolver {
    fun resolve(context: Context): Result

    enum class Result { Continue, Stop }
}
