/*
 * Uploads one photo to the cartoon endpoint and reports the outcome through callbacks set on the
 * Builder. upload reads the image bytes from the content uri and builds a URL carrying the push
 * token, package name and process type as query parameters. It then posts the raw bytes on the IO
 * dispatcher. The Call is kept so cancel can abort it; a cancelled upload reports neither success
 * nor error.
 */
package processing

import android.content.Context
import android.net.Uri
import app.media.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messaging.FcmRegistration
import model.ProcessType
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends a photo to the cartoon server (base URL: the cartonify_base_url setting) with this
 * install's push token; the server answers at once and delivers the cartoon later as a push.
 */
class Presenter private constructor(
    private val context: Context,
    private val imageUri: String,
    private val onSuccess: () -> Unit,
    private val onError: (Throwable) -> Unit
) {
    private var call: Call? = null

    suspend fun upload() {
        val result = withContext(Dispatchers.IO) {
            runCatching {
                // A null stream from the resolver becomes an IOException, so it reaches onError
                // like any other failure.
                val bytes = context.contentResolver.openInputStream(Uri.parse(imageUri))?.use { it.readBytes() }
                    ?: throw IOException("The photo can't be read")
                // An empty setting falls back to the default base. newBuilder resolves
                // "cartoonify" relative to the base: a base ending in "/api/" gives
                // ".../api/cartoonify", while "/api" gives "/cartoonify". An unresolvable base
                // makes the !! throw, and runCatching catches that.
                val url = RemoteConfig.getString(KEY_BASE_URL).ifEmpty { DEFAULT_BASE_URL }.toHttpUrl()
                    .newBuilder("cartoonify")!!
                    .addQueryParameter("token", FcmRegistration.token(context))
                    .addQueryParameter("package_name", context.packageName)
                    .addQueryParameter("type", ProcessType.CARTONIFY.value)
                    .build()
                val request = Request.Builder().url(url)
                    .post(bytes.toRequestBody("application/octet-stream".toMediaType())).build()
                // The call is stored before execute so cancel can reach it. use closes the
                // response, and any non-2xx code becomes an IOException.
                client.newCall(request).also { call = it }.execute().use { response ->
                    if (!response.isSuccessful) throw IOException("Upload failed: HTTP ${response.code}")
                }
            }
        }
        // The callbacks run on the caller's dispatcher, not on IO. Cancelling makes execute throw,
        // and the isCanceled check keeps that from reaching onError.
        result.onSuccess { onSuccess() }.onFailure { if (call?.isCanceled() != true) onError(it) }
    }

    fun cancel() {
        call?.cancel()
    }

    class Builder(private val context: Context, private val imageUri: String) {
        private var success: () -> Unit = {}
        private var error: (Throwable) -> Unit = {}

        fun onSuccess(action: () -> Unit) = apply { success = action }

        fun onError(action: (Throwable) -> Unit) = apply { error = action }

        fun build() = Presenter(context, imageUri, success, error)
    }

    companion object {
        const val KEY_BASE_URL = "cartonify_base_url"
        private const val DEFAULT_BASE_URL = "http://127.0.0.1/"

        /**
         * One client is shared by all presenters, so they reuse its connection pool.
         */
        private val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }
}
