/*
 * Gson writes the two fields under dest_url and dest_type. Both overrides return the face-swap
 * process type's value, so usage counting and display both go under the face_swap type.
 */
package upload

import apimodel.ApiRequest
import com.google.gson.annotations.SerializedName
import model.ProcessType

/** A face-swap run request: the chosen template's image (destUrl) and name; rows and limits are the face_swap type's. */
class UploadRequest(private val debug: Boolean) : ApiRequest() {
    @SerializedName("dest_url")
    var destUrl: String? = null

    @SerializedName("dest_type")
    var destType: String? = null

    override val usageKey: String
        get() = ProcessType.FACE_SWAP.value

    override val displayName: String
        get() = ProcessType.FACE_SWAP.value
}
