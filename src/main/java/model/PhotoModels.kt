/*
 * Plain value types for photo entries and upload results; data-class equality compares every
 * declared field.
 */
package model

data class PhotoItem(
    val id: String,
    val original: String,
    val thumbnail: String?,
    val videoThumbnail: String?
)

data class PreUploadResult(val url: String, val fileId: String)

/** Whether the server took the uploaded file (a 2xx answer). */
data class UploadId(val isUploaded: Boolean)
