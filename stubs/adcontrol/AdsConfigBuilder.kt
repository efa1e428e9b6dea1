// Stand-in for the ad SDK's configuration: the fragments bound to ad binders and the slots
// excluded from them. The stand-in only records them.
package adcontrol

import adslot.AdSlot

class AdsConfigBuilder private constructor(
    val boundFragments: List<Class<*>>,
    val excludedSlots: List<AdSlot>
) {
    class Builder {
        private val boundFragments = mutableListOf<Class<*>>()
        private val excludedSlots = mutableListOf<AdSlot>()

        fun excludedBinders(builder: Builder, block: MutableList<AdSlot>.() -> Unit) {
            builder.excludedSlots.block()
        }

        fun bindFragment(builder: Builder, fragment: Class<*>) {
            builder.boundFragments += fragment
        }

        fun build() = AdsConfigBuilder(boundFragments.toList(), excludedSlots.toList())
    }
}
