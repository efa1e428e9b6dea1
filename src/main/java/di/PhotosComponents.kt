/*
 * Wires the photo backend: a Retrofit client for PhotoApi, wrapped in PhotoRepositoryImpl and
 * built once per instance from the application context. The base URL comes from remote config when
 * that value is non-empty, and otherwise from the string resource. downloadItem turns a null
 * folder path into a failed Result.
 */
package di

import android.content.Context
import app.photos.PhotoApi
import app.media.RemoteConfig
import app.photos.PhotoRepositoryImpl
import com.pribevan.photoeditor.photography.R
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import repository.PhotoRepository
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.lang.reflect.Type

/** Builds the app backend's repository for a context; the setting api_backend_base_url may move its base URL. */
class PhotosComponents private constructor(context: Context) {

    val repository: PhotoRepository = PhotoRepositoryImpl(
        context,
        Retrofit.Builder()
            .baseUrl(RemoteConfig.getString("api_backend_base_url").ifEmpty { context.getString(R.string.api_backend_base_url) })
            .addConverterFactory(FileBodyConverter)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PhotoApi::class.java)
    )

    /** Downloads a result zip and unpacks it under filesDir/<type>; gives the folder's path. */
    suspend fun downloadItem(url: String, type: String?): Result<String> =
        repository.downloadZip(url, type).mapCatching { requireNotNull(it) }

    /** Sends a File argument as the raw request body. */
    private object FileBodyConverter : Converter.Factory() {
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? =
            if (type == File::class.java) Converter<File, RequestBody> { it.asRequestBody() } else null
    }

    companion object {
        /**
         * Always the application context, so a component never holds on to an activity.
         */
        fun componentFor(context: Context) = PhotosComponents(context.applicationContext)
    }
}
