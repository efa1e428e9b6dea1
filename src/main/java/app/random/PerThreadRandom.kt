package app.random

import java.util.Random

/**
 * Gets random numbers from a distinct Random instance in each thread.
 */
class PerThreadRandom : AbstractRandom() {
    @JvmField
    val store: RandomThreadLocal = RandomThreadLocal()
    override fun getRandom(): Random {
        return store.get()
    }

    /**
     * Each thread's first get() runs initialValue, so every thread owns its own Random.
     */
    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
