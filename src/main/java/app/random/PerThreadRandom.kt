package app.random

import java.util.Random

/**
 * Gets random numbers from a distinct Random instance in each thread.
 */
class PerThreadRandom : RandomBase() {
    @JvmField
    val store: RandomThreadLocal = RandomThreadLocal()
    override val random: Random
        get() = store.get()

    /**
     * Each thread's first get() runs initialValue, so every thread owns its own Random.
     */
    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
