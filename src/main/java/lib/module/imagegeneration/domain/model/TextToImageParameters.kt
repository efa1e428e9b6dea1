/*
 * Generation settings under their JSON names; the defaults ask for one square 1:1 sample with
 * block_only_high safety.
 */
package lib.module.imagegeneration.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TextToImageParameters(
  @SerializedName("sampleCount") val sampleCount: Int = 1,
  @SerializedName("aspectRatio") val aspectRatio: String = "1:1",
  @SerializedName("safetySetting") val safetySetting: String = "block_only_high"
)
