/*
 * Holds one generated image as a base64 string, which Gson fills from the bytesBase64Encoded
 * field.
 */
package lib.module.imagegeneration.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Image(
    @SerializedName("bytesBase64Encoded") var image: String? = null
)
