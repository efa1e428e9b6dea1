// Stand-in for the ad SDK's native ad layout factories.
package layouts

import adcore.NativeAdConfig

object NativeLayouts {
    fun largeBanner(): () -> NativeAdConfig.Builder = { NativeAdConfig.Builder() }
}
