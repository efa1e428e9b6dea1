/*
 * Implements the photo repository over a Retrofit API: each overridden call runs its request
 * through safeCall, which switches to the IO dispatcher and folds the response, or any thrown
 * exception, into an IpResult. Each method then turns that IpResult into a Kotlin Result, mapping
 * Success to a domain value and Error to a failure whose message is a localized string from the
 * context. Empty becomes a failure everywhere except uploadFile. The download path also writes the
 * body to a timestamped zip under the app's files directory and moves it into a folder with the
 * same base name.
 */
package app.photos

import android.content.Context
import api.ApiResponse
import api.UploadRequest
import app.media.ErrorBodyUtils
import app.media.ErrorType
import app.media.FileUtils
import app.media.IpResult
import com.google.gson.reflect.TypeToken
import core.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.PhotoItem
import model.PreUploadResult
import model.UploadId
import repository.PhotoRepository
import retrofit2.HttpException
import retrofit2.Response
import storage.FileMover
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.net.SocketTimeoutException

class PhotoRepositoryImpl(
    private val context: Context,
    private val apiHelper: PhotoApi
) : PhotoRepository {

    override suspend fun preUpload(): Result<PreUploadResult> {
        val result = safeCall(apiRequest = { apiHelper.preUpload() })

        return when (result) {
            is IpResult.Success -> {
                val body = result.body
                Result.success(
                    PreUploadResult(
                        url = body.url,
                        fileId = body.inputId
                    )
                )
            }

            is IpResult.Error -> {
                // Only the error type's string resource reaches the caller; the error body carried
                // by the IpResult is not used here.
                Result.failure(Exception(context.getString(result.type.stringRes)))
            }

            is IpResult.Empty -> {
                Result.failure(Exception(context.getString(R.string.unknown_error)))
            }
        }
    }

    override suspend fun uploadFile(
        file: File,
        uploadUrl: String
    ): Result<UploadId> {
        val result = safeCall(apiRequest = { apiHelper.uploadFile(file, uploadUrl) })

        // safeCall builds Success and Empty only for successful responses, whose codes lie in
        // 200..299, so on those branches the flag passed to UploadId is true.
        return when (result) {
            is IpResult.Success -> {
                // Outcome is derived from the HTTP status code
                Result.success(UploadId(result.code.toString().startsWith("2")))
            }

            is IpResult.Error -> {
                Result.failure(Exception(context.getString(result.type.stringRes)))
            }

            is IpResult.Empty -> {
                // A successful response with no body, such as a 204, still counts as a completed
                // upload.
                Result.success(UploadId(result.code.toString().startsWith("2")))
            }
        }
    }

    override suspend fun fetchResponse(
        request: UploadRequest,
        type: Type?
    ): Result<ApiResponse> {
        val result = safeCall(apiRequest = { apiHelper.run(request) })

        return when (result) {
            is IpResult.Success -> {
                // The parsed body is serialized back to JSON so it can be read again as the
                // caller's type, or as ApiResponse when type is null.
                val json = ErrorBodyUtils.gson.toJson(result.body)
                val defaultType = object : TypeToken<ApiResponse>() {}.type
                Result.success(ErrorBodyUtils.gson.fromJson<ApiResponse>(json, type ?: defaultType))
            }

            is IpResult.Error -> {
                Result.failure(Exception(context.getString(result.type.stringRes)))
            }

            is IpResult.Empty -> {
                Result.failure(Exception(context.getString(R.string.unknown_error)))
            }
        }
    }

    override suspend fun downloadZip(
        url: String,
        folderName: String?
    ): Result<String?> {
        val result = safeCall(apiRequest = { apiHelper.download(url) })

        return when (result) {
            is IpResult.Success -> {
                // When folderName is null, files go under a folder named "Unknown".
                val dir = FileUtils.resolve(context.filesDir, folderName ?: "Unknown")
                val inputStream = result.body.byteStream()
                try {
                    val outputFileName = "data_${System.currentTimeMillis()}.zip"
                    // Folder name derived from the archive name
                    val dirName = outputFileName.replaceAfter(".", "").dropLast(1)

                    // For data_123.zip, dirName is data_123: replaceAfter blanks everything after
                    // the first dot and dropLast(1) removes the dot, so the zip and its folder
                    // share a base name.
                    val outputFile = File(dir, outputFileName)
                    val outputDir = File(dir, dirName)

                    if (!outputDir.exists())
                        outputDir.mkdir()

                    // The Result built inside use becomes the value of the try, and the output
                    // stream is closed after the zip has been flushed and moved.
                    FileOutputStream(outputFile).use {
                        FileUtils.copy(it, inputStream)
                        it.flush()
                        moveFile(outputFile, outputDir)
                        Result.success(outputDir.absolutePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Fails with the exception's cause, or with the exception itself when there is
                    // none.
                    Result.failure(e.cause ?: e)
                } finally {
                    // The response stream is closed on every path, including copy or move
                    // failures.
                    inputStream.close()
                }
            }

            is IpResult.Error -> {
                Result.failure(Exception(context.getString(result.type.stringRes)))
            }

            is IpResult.Empty -> {
                Result.failure(Exception(context.getString(R.string.unknown_error)))
            }
        }
    }

    /**
     * If moveTo throws, the exception propagates before the delete, so the source file stays in
     * place.
     */
    @Throws(IOException::class)
    fun moveFile(sourceFile: File, destFile: File) {
        FileMover.moveTo(sourceFile, destFile.path)
        sourceFile.delete()
    }

    override suspend fun getPhotos(): Result<List<PhotoItem>> {
        val result = safeCall(apiRequest = { apiHelper.getPhotos() })

        return when (result) {
            is IpResult.Success -> {
                // Each API entry is mapped field by field, with url becoming the original image
                // and thumbnailVideo the video thumbnail.
                val list = result.body.map {
                    PhotoItem(
                        id = it.id,
                        original = it.url,
                        thumbnail = it.thumbnail,
                        videoThumbnail = it.thumbnailVideo
                    )
                }
                Result.success(list)
            }

            is IpResult.Error -> {
                Result.failure(Exception(context.getString(result.type.stringRes)))
            }

            is IpResult.Empty -> {
                Result.failure(Exception(context.getString(R.string.unknown_error)))
            }
        }
    }

    /**
     * Runs the request on the IO dispatcher and never throws for ordinary exceptions: HTTP
     * outcomes and caught exceptions both come back as an IpResult variant.
     */
    private suspend fun <T> safeCall(
        apiRequest: suspend () -> Response<T>
    ): IpResult<T> = withContext(Dispatchers.IO) {
        try {
            val response = apiRequest()
            val body = response.body()
            when {
                // A successful response with a null body, such as a 204, becomes Empty with its
                // status code instead of Success.
                response.isSuccessful && body != null -> IpResult.Success(body, response.code())
                response.isSuccessful -> IpResult.Empty(response.code())
                else -> IpResult.Error(
                    type = ErrorType.HTTP,
                    errorBody = response.message()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // SocketTimeoutException is a subclass of IOException, so it must be checked before
            // the IOException branch, or timeouts would be reported as network errors.
            when (e) {
                is HttpException -> IpResult.Error(
                    type = ErrorType.HTTP,
                    errorBody = ErrorBodyUtils.errorMessage(e.response()?.errorBody())
                )

                is SocketTimeoutException -> IpResult.Error(ErrorType.TIMEOUT)
                is IOException -> IpResult.Error(ErrorType.NETWORK)
                else -> IpResult.Error(ErrorType.UNKNOWN)
            }
        }
    }
}
