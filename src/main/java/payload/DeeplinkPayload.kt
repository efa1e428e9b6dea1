package payload

/** The data map of a result push: status ("success" or not), the result zip's url, the job type and id. */
data class DeeplinkPayload(
    val status: String?,
    val url: String?,
    val type: String?,
    val id: String
)
