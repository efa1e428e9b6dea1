/*
 * One request instance: the prompt text and an optional image.
 */
package lib.module.imagegeneration.domain.model

import androidx.annotation.Keep

@Keep
data class Prompt(val prompt: String, val image: Image?)
