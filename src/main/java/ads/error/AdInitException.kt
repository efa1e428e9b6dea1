/*
 * Builds one message for a failed network init from the network name, the code and an optional
 * cause, and a null cause adds nothing.
 */
package ads.error

class AdInitException(network: String, code: Int, cause: Exception?) : AdException(
    buildString {
        append("Tried init ")
        append(network)
        append(" but could not be done, was receipt {code: ")
        append(code)
        append(
            if (cause == null) {
                ""
            } else {
                ", cause: ${cause.message ?: cause}"
            }
        )
        append("} with error.")
    }
)
