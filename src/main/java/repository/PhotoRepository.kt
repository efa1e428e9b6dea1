/*
 * Declares the backend steps as suspend calls that each return a Result. Pre-upload gives an
 * upload url and uploading the file there gives an id. A request then yields an ApiResponse parsed
 * as the given type, the result zip downloads into a folder, and photos can be listed.
 */
package repository

import api.ApiResponse
import api.UploadRequest
import model.PhotoItem
import model.PreUploadResult
import model.UploadId
import java.io.File
import java.lang.reflect.Type

/** The app backend: upload a photo, run a job, fetch its result zip, list the templates. */
interface PhotoRepository {
    suspend fun preUpload(): Result<PreUploadResult>
    suspend fun uploadFile(file: File, uploadUrl: String): Result<UploadId>
    suspend fun fetchResponse(request: UploadRequest, type: Type?): Result<ApiResponse>
    suspend fun downloadZip(url: String, folderName: String?): Result<String?>
    suspend fun getPhotos(): Result<List<PhotoItem>>
}
