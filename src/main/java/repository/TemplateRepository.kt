/*
 * Fetches the template list for one model id as JSON from "templates/<id>" under the configured
 * base and turns each entry into a CameraTemplate. Network, HTTP, empty-body and JSON errors all
 * end as a failed Result, and the whole call runs on the IO dispatcher.
 */
package repository

import android.app.Application
import app.media.RemoteConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.CameraTemplate
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The camera templates of one template set, fetched from the templates server whose base URL is
 * the camera_templates_base_url setting. Relative image URLs are resolved against that base.
 */
object TemplateRepository {
    const val KEY_BASE_URL = "camera_templates_base_url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1/"

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    suspend fun load(app: Application, modelId: String): Result<List<CameraTemplate>> = withContext(Dispatchers.IO) {
        runCatching {
            val base = RemoteConfig.getString(KEY_BASE_URL).ifEmpty { DEFAULT_BASE_URL }.toHttpUrl()
            // resolve follows URL rules: base ".../v1/" gives ".../v1/templates/42", but base
            // ".../v1" drops "v1" and gives "/templates/42".
            val url = base.resolve("templates/$modelId") ?: throw IOException("Bad templates URL")
            val body = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("Templates request failed: HTTP ${response.code}")
                // The body is read inside use, before the response is closed.
                response.body?.string() ?: throw IOException("Empty templates response")
            }
            val items = JSONObject(body).getJSONArray("templates")
            (0 until items.length()).map { i ->
                val item = items.getJSONObject(i)
                // id, photo_url, preview_url, x_bias and y_bias are required, and one missing
                // fails the whole list. title defaults to an empty string and rotation to 0.
                CameraTemplate(
                    id = item.getString("id"),
                    title = item.optString("title"),
                    photoUrl = base.resolve(item.getString("photo_url")).toString(),
                    previewUrl = base.resolve(item.getString("preview_url")).toString(),
                    xBias = item.getDouble("x_bias").toFloat(),
                    yBias = item.getDouble("y_bias").toFloat(),
                    rotation = item.optDouble("rotation", 0.0).toFloat()
                )
            }
        }
    }
}
