/*
 * Request body that pairs prompt instances with generation parameters, which default to
 * TextToImageParameters().
 */
package lib.module.imagegeneration.domain.model

import androidx.annotation.Keep

@Keep
data class ImagenRequest(
  val instances: List<Prompt>,
  val parameters: TextToImageParameters = TextToImageParameters()
)
