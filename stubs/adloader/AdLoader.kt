// Stand-in for the ad SDK's preloader. There is no ad network to preload from: load does nothing.
package adloader

class AdLoader private constructor() {
    fun load(slot: Int, force: Boolean) = Unit

    companion object {
        val instance = AdLoader()
    }
}
