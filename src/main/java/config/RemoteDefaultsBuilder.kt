package config

import app.logging.LogAttributes

object RemoteDefaultsBuilder {
    /** The map of default settings that the block puts. */
    fun buildDefaults(block: LogAttributes.() -> Unit): Map<String, Any> =
        LogAttributes().apply(block).toMap()
}
