// Stand-in for the ad SDK's holder of the currently loaded interstitial, native and rewarded ads.
package state

object AdState {
    private var interstitial: Any? = null
    private var native: Any? = null
    private var rewarded: Any? = null

    fun setInterstitial(ad: Any?) { interstitial = ad }
    fun setNative(ad: Any?) { native = ad }
    fun setRewarded(ad: Any?) { rewarded = ad }
}
