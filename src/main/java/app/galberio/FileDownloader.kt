/*
 * Fetches a URL with a new OkHttp client and writes the body to a new, uniquely named cache file.
 * The result comes back as a Download holding either the file or the error.
 */
package app.galberio

import android.content.Context
import java.io.File
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Downloads a URL into the cache folder. Call it off the main thread.
 */
class FileDownloader(private val context: Context) {

    /**
     * Exactly one of file and error is set.
     */
    class Download(val file: File?, val error: Exception?)

    fun download(url: String): Download = try {
        OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) {
                // A failed status gives an error whose message is the HTTP code, for example
                // "404".
                Download(null, Exception("${response.code}"))
            } else {
                val file = File(context.cacheDir, "${UUID.randomUUID()}.png")
                // The inner use closes the file, and the outer use closes the response together
                // with its body.
                file.outputStream().use { out -> body.byteStream().copyTo(out) }
                Download(file, null)
            }
        }
    } catch (e: Exception) {
        Download(null, e)
    }
}
