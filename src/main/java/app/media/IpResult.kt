/*
 * Wraps one HTTP call's outcome in three cases and maps each error kind to a string resource.
 * ErrorBodyUtils pulls a readable message out of an error body.
 */
package app.media

import androidx.annotation.StringRes
import com.google.gson.Gson
import com.pribevan.photoeditor.photography.R
import okhttp3.ResponseBody
import org.json.JSONObject

/** The outcome of one HTTP call: a body, a success without one, or an error of a kind. */
sealed class IpResult<out T> {
    data class Success<T>(val data: T, val code: Int) : IpResult<T>() {
        val body: T get() = data
    }

    data class Empty<T>(val code: Int) : IpResult<T>()

    /**
     * Error extends IpResult<Nothing>, which the covariant out T lets stand in for a result of any
     * type.
     */
    data class Error(val type: ErrorType, val errorBody: String? = null) : IpResult<Nothing>() {
        val message: String? get() = errorBody
    }
}

enum class ErrorType(@StringRes val stringRes: Int) {
    HTTP(R.string.error_type_http),
    TIMEOUT(R.string.error_type_timeout),
    NETWORK(R.string.error_type_network),
    UNKNOWN(R.string.error_type_unknown),
}

object ErrorBodyUtils {
    val gson = Gson()

    /** The error body's text, or null when there is none. */
    fun readString(body: ResponseBody?): String? = runCatching { body?.string() }.getOrNull()

    /** The "message" (or "error") field of a JSON error body, else the body's text. */
    fun parse(body: ResponseBody?): String? {
        // string() consumes the body, so parse and errorMessage can read a given body only once.
        val text = readString(body) ?: return null
        return runCatching {
            val json = JSONObject(text)
            // Example: {"error":"bad"} gives "bad". Text that isn't JSON makes JSONObject throw,
            // and the raw text is returned instead.
            json.optString("message").ifEmpty { json.optString("error") }.ifEmpty { text }
        }.getOrDefault(text)
    }

    fun errorMessage(body: ResponseBody?): String? = parse(body)
}
