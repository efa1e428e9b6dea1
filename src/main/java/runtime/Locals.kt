/*
 * current calls the default factory on every read, so each read may give a new value; localOf only
 * builds the holder.
 */
package runtime

/** A value read through [current]; with no value provided, it comes from the default factory. */
class ProvidableLocal<T>(private val defaultFactory: () -> T) {
    val current: T get() = defaultFactory()
}

object Locals {
    fun <T> localOf(defaultFactory: () -> T): ProvidableLocal<T> = ProvidableLocal(defaultFactory)
}
