/*
 * Response body; predictions is null when the JSON omits that field.
 */
package lib.module.imagegeneration.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ImagenResponse(
  @SerializedName("predictions") val predictions: List<ImagePrediction>? = null
)
