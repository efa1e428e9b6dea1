/*
 * Describes the visual styles a user can pick for image generation. Each style pairs a preview
 * drawable and a label with a string resource that holds the extra prompt text for that style,
 * plus a mutable isSelected flag. getStyles returns the fixed set of eight styles. getDiffCallback
 * gives list adapters one shared DiffUtil callback, which compares styles through the data-class
 * hash.
 */
package lib.module.imagegeneration.domain.model

import com.pribevan.photoeditor.photography.R.drawable
import com.pribevan.photoeditor.photography.R.string
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

/**
 * hashCode includes isSelected, so changing selection changes the hash that both diff checks
 * compare. additionalPromptResId holds a string resource id, not the prompt text, and must be
 * resolved through resources before use.
 */
@Keep
data class ImageGenerationStyle(
    val imgResId: Int,
    val txtResId: Int,
    val additionalPromptResId: Int,
    var isSelected: Boolean = false
) {
    /**
     * The callback object is created once and kept in the companion. Every getDiffCallback call
     * returns that same stateless instance.
     */
    companion object {
        // Both checks compare hash codes; the first also requires the same selection state.
        private val callback = object : DiffUtil.ItemCallback<ImageGenerationStyle>() {
            override fun areContentsTheSame(
                oldItem: ImageGenerationStyle,
                newItem: ImageGenerationStyle
            ): Boolean {
                // The isSelected comparison only adds something when two distinct styles collide
                // on hash. Otherwise an equal hash already implies an equal flag.
                return oldItem.hashCode() == newItem.hashCode() && oldItem.isSelected == newItem.isSelected
            }

            override fun areItemsTheSame(
                oldItem: ImageGenerationStyle,
                newItem: ImageGenerationStyle
            ): Boolean {
                // Because isSelected feeds the hash, selecting the neon style makes its old and
                // new entries fail this check. DiffUtil then handles it as a removal plus an
                // insertion, not as an in-place change.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<ImageGenerationStyle> = callback

        /**
         * Each call builds eight new instances with isSelected false, so no style starts selected.
         * Mutating one returned list leaves later calls unaffected.
         */
        fun getStyles(): List<ImageGenerationStyle> {
            return listOf(
                ImageGenerationStyle(
                    drawable.image_generation_img_style_anime,
                    string.image_generation_anime,
                    string.image_generation_anime_additonal_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_cinematic,
                    string.image_generation_cinematic,
                    string.image_generation_cinematic_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_selfie,
                    string.image_generation_selfie,
                    string.image_generation_selfie_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_analog,
                    string.image_generation_analog,
                    string.image_generation_analog_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_black_and_white,
                    string.image_generation_black_and_white,
                    string.image_generation_black_and_white_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_neon,
                    string.image_generation_neon,
                    string.image_generation_neon_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_golden_hour,
                    string.image_generation_golden_hour,
                    string.image_generation_golden_hour_prompt
                ),
                ImageGenerationStyle(
                    drawable.image_generation_img_style_consept_art,
                    string.image_generation_consept_art,
                    string.image_generation_consept_art_prompt
                ),
            )
        }
    }
}
