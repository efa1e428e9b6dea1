/*
 * Builds the two IP services' base URLs from the settings keys that GaltaTorHelper names.
 */
package app.api

import app.galtator.GaltaTorHelper
import app.media.RemoteConfig

/** Base URLs and default keys of the two IP APIs, read from the settings. */
object ApiUrls {
    /**
     * Example: a setting ending in "/v1" becomes ".../v1/", and one already ending in a slash is
     * kept as is.
     */
    fun ipApiBaseUrl(): String = baseUrl(GaltaTorHelper.KEY_IP_API_BASE_URL)

    fun galtaTorBaseUrl(): String = baseUrl(GaltaTorHelper.KEY_IP_SCORE_BASE_URL)

    fun defaultIpApiKey(): String = ""

    fun defaultGaltaTorKey(): String = ""

    /** Retrofit needs a base URL that ends with a slash. */
    private fun baseUrl(key: String): String =
        RemoteConfig.getString(key).let { if (it.endsWith("/")) it else "$it/" }
}
