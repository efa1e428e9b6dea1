/*
 * Names the IP check's settings and supplies their defaults as pairs. ApiUrls reads the two base
 * URL keys from the same settings store.
 */
package app.galtator

/** The settings of the IP check and their defaults: off, 10 s timeout, no keys, loopback hosts. */
object GaltaTorHelper {
    const val KEY_IP_API_BASE_URL = "ip_api_base_url"
    const val KEY_IP_SCORE_BASE_URL = "ip_score_base_url"

    fun getPairs(): List<Pair<String, Any>> = listOf(
        "check_ip" to false,
        "check_ip_timeout" to 10L,
        "ip_score_ip_api_key" to "",
        "ip_score_score_api_key" to "",
        KEY_IP_API_BASE_URL to "http://127.0.0.1/",
        KEY_IP_SCORE_BASE_URL to "http://127.0.0.1/",
    )
}
