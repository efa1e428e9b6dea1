/*
 * Describes the aspect-ratio choices offered for image generation. Each entry pairs an icon and a
 * label resource with a ratio string such as 1:1, plus a mutable selected flag. getSizes supplies
 * the fixed list of four entries. getDiffCallback hands one shared DiffUtil callback to list
 * adapters, and that callback compares entries by their data-class hash.
 */
package lib.module.imagegeneration.domain.model

import com.pribevan.photoeditor.photography.R.drawable
import com.pribevan.photoeditor.photography.R.string
import androidx.annotation.Keep
import androidx.recyclerview.widget.DiffUtil

@Keep
data class ImageGenerationSize(
    val imgResId: Int,
    val txtResId: Int,
    val ratio: String,
    var selected: Boolean = false
) {
    companion object {
        // Both checks compare hash codes; the first also requires the same selection state.
        private val callback = object : DiffUtil.ItemCallback<ImageGenerationSize>() {
            override fun areContentsTheSame(
                oldItem: ImageGenerationSize,
                newItem: ImageGenerationSize
            ): Boolean {
                // The hash already covers selected, so the extra flag check only matters when two
                // different entries happen to share a hash.
                return oldItem.hashCode() == newItem.hashCode() && oldItem.selected == newItem.selected
            }

            override fun areItemsTheSame(
                oldItem: ImageGenerationSize,
                newItem: ImageGenerationSize
            ): Boolean {
                // Items are matched by the hash of all four fields, so toggling selected on the
                // 16:9 entry makes DiffUtil treat it as a different item and replace it rather
                // than update it.
                return oldItem.hashCode() == newItem.hashCode()
            }
        }

        fun getDiffCallback(): DiffUtil.ItemCallback<ImageGenerationSize> = callback

        /**
         * Each call builds new instances, so callers can change selected without touching other
         * lists. Only the 1:1 square entry starts with selected set to true, so the first list has
         * exactly one choice marked.
         */
        fun getSizes(): List<ImageGenerationSize> {
            return listOf(
                ImageGenerationSize(
                    drawable.image_generation_ic_square,
                    string.image_generation_square,
                    "1:1",
                    selected = true
                ),
                ImageGenerationSize(
                    drawable.image_generation_ic_landscape,
                    string.image_generation_landscape,
                    "16:9"
                ),
                ImageGenerationSize(
                    drawable.image_generation_ic_portrait,
                    string.image_generation_portrait,
                    "9:16"
                ),
                ImageGenerationSize(
                    drawable.image_generation_ic_vertical,
                    string.image_generation_vertical,
                    "3:4"
                )
            )
        }
    }
}
