/*
 * Gathers what a module needs to submit a job. setImagePath first copies the chosen photo into a
 * fresh cache file. The caller then takes imageFile, the push token and apiService, and makes the
 * run call through runRequest. queue and usageLimiter share one QueueRepository, so the limits
 * count the same rows the caller adds.
 */
package apibackend

import android.content.Context
import android.net.Uri
import api.ApiResponse
import api.UploadRequest
import di.PhotosComponents
import messaging.FcmRegistration
import repository.PhotoRepository
import repository.QueueRepository
import java.io.File
import java.lang.reflect.Type

/**
 * What a module needs to send a job to the app backend: the photo to upload (copied into the
 * cache), the push token, the backend calls, the queue and the usage limits over it.
 */
class ApiBackendClient(val context: Context) {
    val apiService: PhotoRepository = PhotosComponents.componentFor(context).repository
    val queue = QueueRepository(context)
    val usageLimiter = UsageLimiter(queue)

    /**
     * Reading imageFile before the first setImagePath throws UninitializedPropertyAccessException.
     */
    lateinit var imageFile: File
        private set

    /** Copies the photo at path (a content:, file: uri or a file path) to the upload file. */
    fun setImagePath(path: String?): ApiBackendClient {
        val dir = File(context.cacheDir, "api_backend").apply { mkdirs() }
        // The millisecond timestamp gives each call its own file name.
        imageFile = File(dir, "upload_${System.currentTimeMillis()}.jpg")
        runCatching {
            val uri = Uri.parse(path.orEmpty())
            // A path with no scheme, such as a plain file path, is opened as a file, while
            // content: and file: uris go through the content resolver. A null path becomes an
            // empty one, whose open fails.
            val input = if (uri.scheme == null) File(path.orEmpty()).inputStream() else context.contentResolver.openInputStream(uri)
            requireNotNull(input).use { source -> imageFile.outputStream().use { source.copyTo(it) } }
        }.onFailure { it.printStackTrace() }
        // A failed copy is only printed: the client is still returned, and imageFile names the new
        // path.
        return this
    }

    /** This install's push token, or null when it can't be had. */
    suspend fun getRegistrationToken(): String? = runCatching { FcmRegistration.token(context) }.getOrNull()
}

/** The daily limit (jobs of the type completed today) and the concurrent one (jobs in progress). */
class UsageLimiter(private val queue: QueueRepository) {
    /**
     * The check uses >=, so limit 2 with 2 jobs completed today already counts as reached; the
     * in-progress check counts the same way.
     */
    suspend fun isDailyLimitReached(usageKey: String, limit: Long): Boolean = queue.completedToday(usageKey) >= limit

    suspend fun isMultiRequestLimitReached(usageKey: String, limit: Long): Boolean = queue.inProgress(usageKey) >= limit
}

/** The run call, its answer parsed as the caller's response type. */
@Suppress("UNCHECKED_CAST")
suspend fun <T : ApiResponse> PhotoRepository.runRequest(request: UploadRequest, type: Type): Result<T> =
    fetchResponse(request, type).mapCatching { it as T }
