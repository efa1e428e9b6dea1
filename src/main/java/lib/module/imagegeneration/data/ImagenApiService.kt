/*
 * Declares one Retrofit POST whose @Url replaces the base URL. The Authorization header is sent
 * exactly as given, and HTTP errors come back inside Response rather than as exceptions.
 */
package lib.module.imagegeneration.data

import lib.module.imagegeneration.domain.model.ImagenRequest
import lib.module.imagegeneration.domain.model.ImagenResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Vertex AI predict call; the full model URL is given per request.
 */
interface ImagenApiService {
    @POST
    suspend fun predict(
        @Url url: String,
        @Header("Authorization") authorization: String,
        @Body request: ImagenRequest,
    ): Response<ImagenResponse>
}
