/*
 * Supplies the default random source through one shared instance; each defaultRandom call builds a
 * new ThreadLocalRandomImpl.
 */
package platform

import app.random.RandomSource
import app.random.ThreadLocalRandomImpl

/** What this platform offers the random sources: the generator the default source delegates to. */
class PlatformSupport {
    fun defaultRandom(): RandomSource = ThreadLocalRandomImpl()

    companion object {
        val instance = PlatformSupport()
    }
}
