// Stand-in for the ad SDK's native ad formats (one enum; callers also import it as AdConfig,
// AdHolder and NativeAdType).
package ads

object NativeAd {
    enum class Type { NATIVE_BANNER, NATIVE_BANNER_LARGE }
}
