package ads.error

class AdInitException(network: String, code: Int, e: Exception?) : AdException(
    buildString {
        append("Tried init ")
        append(network)
        append(" but could not be done, was receipt {code: ")
        append(code)
        /**
         * Uses the cause's message, or the exception itself when its message is null.
         */
        append(
            if (e == null) {
                ""
            } else {
                ", cause: ${e.message ?: e}"
            }
        )
        append("} with error.")
    }
)
