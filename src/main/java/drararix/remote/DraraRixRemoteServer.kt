/*
 * Sends image-processing tasks and task lookups to a remote HTTP API and turns every outcome into
 * a Result of TaskModel. Public calls switch to the IO dispatcher and send either a task id or a
 * multipart form through a lazily created Retrofit service, whose OkHttp client adds an X-API-KEY
 * header. toResult or mapError turns the raw reply into a Result<Any>, and finish then converts
 * that into a model. The Retrofit instance and the service are cached in this singleton, so the
 * token and base URL in effect on the first call are reused by later calls.
 */
package drararix.remote

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody

import android.util.Log
import app.media.RemoteConfig

import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import lib.module.picwishfaceswap.data.remote.PicWishApiService

import org.json.JSONObject

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object DraraRixRemoteServer {
    /**
     * createApiService fills this on first use and it is reused afterwards; nothing in this object
     * clears it or the Retrofit cache below.
     */
    private var apiService: PicWishApiService? = null
    private var retrofit: Retrofit? = null

    private val defaultBaseUrl = "https://techhk.aoscdn.com/api/tasks/visual/"

    /** The "drararix_base_url" setting, or the server's own address when it is empty. */
    private val baseUrl get() = RemoteConfig.getString("drararix_base_url").ifEmpty { defaultBaseUrl }

    /**
     * Copies the outgoing request with the key header added, then continues the chain with that
     * copy.
     */
    private fun Interceptor.Chain.addApiKeyHeader(token: String): okhttp3.Response =
        proceed(request().newBuilder().addHeader("X-API-KEY", token).build())

    private fun createHttpClient(token: String) = OkHttpClient.Builder()
        .addInterceptor { it.addApiKeyHeader(token) }.build()

    /**
     * baseUrl is read only here, so a later change to the remote setting does not reach an
     * instance that is already built.
     */
    private fun createRetrofit(token: String): Retrofit {
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseUrl)
                .client(createHttpClient(token))
                .build()
        }

        return retrofit!!
    }

    private fun createApiService(token: String): PicWishApiService {
        if (apiService == null) {
            apiService = createRetrofit(token).create(PicWishApiService::class.java)
        }

        return apiService!!
    }

    /**
     * Tries "message" first, then "error": {"error":"quota"} gives "quota" and {} gives "Something
     * wrong". A null or non-JSON body falls into the catch and gives the exception's message, or
     * "Unknown" if it has none.
     */
    fun parseError(errorBody: ResponseBody?) = try {
        val bodyText = errorBody!!.string()
        val json = JSONObject(bodyText)
        if (json.has("message"))
            json.getString("message")
        else if (json.has("error"))
            json.getString("error")
        else "Something wrong"
    } catch (e: Exception) {
        e.message ?: "Unknown"
    }

    suspend fun fetchTask(token: String, taskId: String) =
        withContext(Dispatchers.IO) {
            withContext(Dispatchers.IO) { fetchTaskCall(token, taskId) }.finish()
        }

    suspend fun uploadImage(token: String, inputImage: File, maskUrl: String) =
        withContext(Dispatchers.IO) {
            // A missing input file fails with "No file" before any network call, and finish passes
            // that message through unchanged.
            if (!inputImage.exists())
                Result.failure(Exception("No file"))
            else withContext(Dispatchers.IO) {
                uploadCall(token, MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("image_file", "your_image.jpg",
                        inputImage.asRequestBody("image/jpeg".toMediaTypeOrNull()))
                    .addFormDataPart("sync", "1")
                    .addFormDataPart("mask_url", maskUrl)
                    .build())
            }.finish()
        }

    suspend fun uploadTwoImages(
        token: String, imageFile: File, maskFile: File
    ) = withContext(Dispatchers.IO) {
        // Both files must exist; if either one is missing, the call fails with "No file" and no
        // request is sent.
        if (!imageFile.exists() || !maskFile.exists())
            Result.failure(Exception("No file"))
        else withContext(Dispatchers.IO) {
            uploadCall(token, MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image_file", "your_image.jpg",
                    imageFile.asRequestBody("image/jpeg".toMediaTypeOrNull()))
                .addFormDataPart("mask_file", "target_image.jpg",
                    maskFile.asRequestBody("image/jpeg".toMediaTypeOrNull()))
                .addFormDataPart("sync", "1")
                .build())
        }.finish()
    }

    private suspend fun fetchTaskCall(token: String, taskId: String): Result<Any> =
        try {
            createApiService(token).get(taskId).toResult()
        } catch (e: Exception) {
            e.mapError()
        }

    private suspend fun uploadCall(token: String, body: RequestBody): Result<Any> =
        try {
            createApiService(token).request(body).toResult()
        } catch (e: Exception) {
            e.mapError()
        }

    /**
     * A 2xx reply with a body becomes a success. A 2xx reply with no body, or any other status,
     * becomes a failure whose message is the status code, for example "404".
     */
    private fun Response<*>.toResult() =
        if (isSuccessful) body()?.let { Result.success(it) }
            ?: Result.failure(Exception("${code()}"))
        else Result.failure(Exception("${code()}"))

    private fun Exception.mapError(): Result<Any> {
        printStackTrace()
        // SocketTimeoutException is a subclass of IOException, so it must be checked before
        // IOException, or timeouts would be reported as "Network".
        return when (this) {
            is HttpException -> Result.failure(Exception(parseError(response()?.errorBody())))
            is SocketTimeoutException -> Result.failure(Exception("Timeout"))
            is IOException -> Result.failure(Exception("Network"))
            else -> Result.failure(Exception(message))
        }
    }

    // Maps a successful response body; any other outcome becomes a plain failure with its message.
    private fun Result<Any>.finish(): Result<TaskModel> {
        // getOrNull gives null for a failure, so the null check sends failures to the else branch;
        // a successful value is expected to be a TaskResponse.
        val response = getOrNull() as TaskResponse?
        return if (isSuccess && response != null) {
            Log.d("DraraRixRemoteServer", response.toString())
            Result.success(response.toModel())
        } else {
            Log.d("DraraRixRemoteServer", exceptionOrNull()?.toString() ?: "unknown error")
            Result.failure(Exception(exceptionOrNull()?.message ?: "Error"))
        }
    }
}
