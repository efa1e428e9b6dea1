/*
 * Keeps two maps, defaults and fetched, read through value, which prefers a fetched entry. The
 * typed getters convert whatever the entry holds, and the many aliases return the same readings.
 */
package app.media

import android.content.Context

/**
 * The app's settings store: the local defaults given at start, with the values a remote fetch
 * brings laid over them. An unknown key reads as false, "" or 0.
 */
object RemoteConfig {
    private val defaults = HashMap<String, Any>()
    private val fetched = HashMap<String, Any>()

    /** Itself, for callers that reach the store through an instance. */
    val instance: RemoteConfig get() = this

    /** The same store, read as feature flags. */
    val featureFlags: RemoteConfig get() = this

    /** Registers the defaults; the values of an earlier fetch are dropped. */
    @Synchronized
    fun init(context: Context, defaults: Map<String, Any>) {
        // init replaces all defaults and drops the fetched values, so it must run before update or
        // the fetched values are lost.
        this.defaults.clear()
        this.defaults.putAll(defaults)
        fetched.clear()
    }

    /** Lays fetched values over the defaults (what a remote fetch delivers). */
    @Synchronized
    fun update(values: Map<String, Any>) {
        // Values accumulate: a key fetched twice keeps the latest value, and keys missing from
        // this update stay as they were.
        fetched.putAll(values)
    }

    @Synchronized
    private fun value(key: String): Any? = fetched[key] ?: defaults[key]

    /**
     * Example: "true" in any case, or a nonzero number, reads as true, while "yes" reads as false.
     */
    fun getBoolean(key: String): Boolean = when (val v = value(key)) {
        is Boolean -> v
        is String -> v.toBoolean()
        is Number -> v.toLong() != 0L
        else -> false
    }

    fun isEnabled(key: String): Boolean = getBoolean(key)

    /**
     * A number or boolean entry is returned as its text, for example 10L as "10".
     */
    fun getString(key: String): String = value(key)?.toString() ?: ""

    /** Defaults mix Int and Long, so any number is read as a Long. */
    fun getLong(key: String): Long = when (val v = value(key)) {
        is Number -> v.toLong()
        is String -> v.toLongOrNull() ?: 0L
        else -> 0L
    }

    fun longValue(key: String): Long = getLong(key)

    fun getTimeout(key: String): Long = getLong(key)

    fun delayOf(key: String): Long = getLong(key)

    fun resolve(key: String): String = getString(key)
}
