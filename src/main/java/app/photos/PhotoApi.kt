/*
 * Declares the backend calls as suspend Retrofit methods. Each returns a Response, so an HTTP
 * error status arrives as a non-successful Response rather than an exception, and the caller must
 * check isSuccessful before using body.
 */
package app.photos

import com.google.gson.JsonObject
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File

/** The app backend's HTTP calls (Retrofit; the base URL is the api_backend_base_url setting). */
interface PhotoApi {
    @POST("pre-upload")
    suspend fun preUpload(): Response<PreUpload>

    @PUT
    suspend fun uploadFile(@Body file: File, @Url uploadUrl: String): Response<Unit>

    @POST("run")
    suspend fun run(@Body request: Any): Response<JsonObject>

    @Streaming
    @GET
    suspend fun download(@Url url: String): Response<ResponseBody>

    @GET("photos")
    suspend fun getPhotos(): Response<List<Photo>>

    data class PreUpload(val url: String, val inputId: String)

    data class Photo(val id: String, val url: String, val thumbnail: String?, val thumbnailVideo: String?)
}
