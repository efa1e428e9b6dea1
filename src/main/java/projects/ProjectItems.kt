/*
 * Lists a project's face-swap templates from the app backend and maps each photo to a
 * ComposeAssetItem whose first two fields are both the photo id. A new Retrofit client is built on
 * every call. Its base URL comes from remote config or, when that is empty, from the app's string
 * resource. Any network or parsing failure comes back as a failed Result.
 */
package projects

import android.content.Context
import app.media.RemoteConfig
import app.photos.PhotoApi
import com.pribevan.photoeditor.photography.R
import model.ComposeAssetItem
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path

/** The face-swap templates of a project, as the app backend lists them (the api_backend_base_url setting moves it). */
object ProjectItems {
    private interface ProjectApi {
        @GET("projects/{id}/photos")
        suspend fun photos(@Path("id") projectId: String): List<PhotoApi.Photo>
    }

    suspend fun loadItems(context: Context, projectId: String): Result<List<ComposeAssetItem>> = runCatching {
        Retrofit.Builder()
            .baseUrl(RemoteConfig.getString("api_backend_base_url").ifEmpty { context.getString(R.string.api_backend_base_url) })
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ProjectApi::class.java)
            .photos(projectId)
            .map { ComposeAssetItem(it.id, it.id, it.url, it.thumbnail) }
    }
}
