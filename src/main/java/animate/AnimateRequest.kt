/*
 * Ties the animate request to the animationer queue type, both for the rows its limits count and
 * the rows it adds, so the limits count its own jobs.
 */
package animate

import apimodel.ApiRequest
import model.ProcessType

/** A photo-animate run request; its queue rows and limits are those of the animationer type. */
class AnimateRequest(private val debug: Boolean) : ApiRequest() {
    override val usageKey: String
        get() = ProcessType.ANIMATIONER.value

    override val displayName: String
        get() = ProcessType.ANIMATIONER.value
}
