/*
 * Holds the fields every module request sends; they are set through setters and serialized by
 * Gson. fileId goes out as "file_id", packageName as "package_name", and the others under their
 * own names. RequestState names how a retried request ends, and its two limit cases match
 * UsageLimiter's two checks.
 */
package apimodel

import androidx.annotation.StringRes
import api.UploadRequest
import com.google.gson.annotations.SerializedName

/**
 * The body of a module's run call: the module's input (for photo animate, the template id), the
 * push token the result goes to, the uploaded file and the app. usageKey names the queue rows the
 * usage limits count, displayName the queue rows this request creates.
 */
abstract class ApiRequest : UploadRequest() {
    private var input: String? = null
    private var token: String? = null
    @SerializedName("file_id")
    private var fileId: String? = null
    @SerializedName("package_name")
    private var packageName: String? = null

    abstract val usageKey: String
    abstract val displayName: String

    fun setInput(value: String?) {
        input = value
    }

    fun setToken(value: String?) {
        token = value
    }

    fun setFileId(value: String?) {
        fileId = value
    }

    fun setPackageName(value: String?) {
        packageName = value
    }
}

/** Why a retried request stopped. */
sealed class RequestState {
    object DailyLimitReached : RequestState()
    object MultiRequestLimitReached : RequestState()
    /**
     * messageRes is the string resource the screen shows for the failure.
     */
    class Error(@StringRes val messageRes: Int) : RequestState()
}
