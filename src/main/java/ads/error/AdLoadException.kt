/*
 * Builds a load-failure message from network, ad type, code and optional message, and keeps code
 * as a property for callers.
 */
package ads.error

class AdLoadException(
    network: String, type: String, val code: Int,
    message: String?
) : AdException(
    buildString {
        append("Tried load ")
        append(type)
        append(" ad from ")
        append(network)
        append(" but could not be done, was receipt {code: ")
        append(code)
        append(if (message == null) "" else ", message: ($message)")
        append("} with error.")
    }
)
