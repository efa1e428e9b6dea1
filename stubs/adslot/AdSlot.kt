// Stand-in for the ad SDK's ad slot id (a screen position that ads are bound to or excluded from).
package adslot

data class AdSlot(val id: Int)
