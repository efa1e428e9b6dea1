/*
 * Keeps key-value pairs in insertion order. A repeated key replaces the value but keeps its first
 * position, and toMap returns a copy.
 */
package app.logging

/** Named values collected in insertion order; the settings defaults are built with it. */
class LogAttributes {
    private val values = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun toMap(): Map<String, Any> = LinkedHashMap(values)
}
