/*
 * Retrofit endpoints resolved against the client's base URL: request posts a body the caller has
 * already built, and get fetches one task by its id. Non-2xx answers stay inside Response for
 * callers to check.
 */
package lib.module.picwishfaceswap.data.remote

import drararix.remote.TaskResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The PicWish face-swap task API under the visual-tasks base URL: a multipart task creation and
 * the task's state.
 */
interface PicWishApiService {
    @POST("face-swap")
    suspend fun request(@Body body: RequestBody): Response<TaskResponse>

    @GET("face-swap/{taskId}")
    suspend fun get(@Path("taskId") taskId: String): Response<TaskResponse>
}
