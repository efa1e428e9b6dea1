/*
 * Supplies RandomBase with the calling thread's ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class ThreadLocalRandomImpl: RandomBase() {
    /**
     * Calls current() on every access, so each thread uses its own generator.
     */
    override val random: Random get() = ThreadLocalRandom.current()

    override fun nextLongBelow(bound: Long): Long = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLongInRange(from: Long, until: Long): Long = ThreadLocalRandom.current().nextLong(from, until)
}
