package content

import android.content.Context
import app.galberio.model.GalbeRioDataModel
import app.media.RemoteConfig
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The home content: one JSON document of template items fetched from the content server, whose
 * base URL is the content_base_url setting. Relative URLs in it are resolved against that base.
 */
object ContentRepository {
    const val KEY_CONTENT_BASE_URL = "content_base_url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1/"
    private const val CONTENT_PATH = "content.json"

    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    fun baseUrl(): String = RemoteConfig.getString(KEY_CONTENT_BASE_URL).ifEmpty { DEFAULT_BASE_URL }

    /** Blocking: call off the main thread. */
    fun fetchContent(context: Context): Result<JSONObject?> = runCatching {
        val url = baseUrl().toHttpUrl().resolve(CONTENT_PATH) ?: throw IOException("Bad content URL")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Content request failed: HTTP ${response.code}")
            response.body?.string()?.let { JSONObject(it) }
        }
    }

    /** The template items of a content document, in order. */
    fun parseItems(json: JSONObject): List<GalbeRioDataModel> {
        val base = baseUrl().toHttpUrl()
        fun url(item: JSONObject, key: String): String =
            item.optString(key).let { base.resolve(it)?.toString() ?: it }
        val items = json.optJSONArray("items") ?: return emptyList()
        return (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            GalbeRioDataModel(
                id = item.getInt("id"),
                categoryId = item.getInt("category_id"),
                categoryName = item.getString("category_name"),
                categoryDescription = item.optString("category_description"),
                previewUrl = url(item, "preview_url"),
                squaredPreviewUrl = url(item, "squared_preview_url"),
                afterUrl = url(item, "after_url"),
                beforeUrl = url(item, "before_url"),
                contentType = item.optString("content_type", "IMAGE"),
            )
        }
    }
}
