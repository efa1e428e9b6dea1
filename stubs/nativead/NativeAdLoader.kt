// Stand-in for the ad SDK's native ad loader: it builds the slot's style from the caller's block,
// but no native ad can be loaded, so the layout stays empty and hidden.
package nativead

import adcore.NativeAdConfig
import adslot.AdSlot
import android.app.Activity
import android.view.View
import android.widget.LinearLayout

class NativeAdLoader(val unitRemoteKey: String) {
    fun loadNative(
        act: Activity,
        nativeLayout: LinearLayout?,
        screenId: AdSlot,
        configState: String?,
        block: NativeAdConfig.Builder.() -> Unit
    ): NativeAdConfig {
        val config = NativeAdConfig.Builder().apply(block).build()
        nativeLayout?.visibility = View.GONE
        return config
    }
}
