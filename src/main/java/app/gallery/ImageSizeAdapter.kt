/*
 * Lists image generation sizes with at most one selected, shown by white text and icon tint
 * against gray for the others. Clicks go through the lambda passed to bind in onBindViewHolder,
 * which changes the selected flags in place and notifies the changed rows.
 */
package app.gallery

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.ColorResources
import app.ui.binding.ItemImageGenerationSizeBinding
import lib.module.imagegeneration.domain.model.ImageGenerationSize

class ImageSizeAdapter(
    private val clickCallback: (ImageGenerationSize) -> Unit
) : ListAdapter<ImageGenerationSize, ImageSizeAdapter.ImageSizeViewHolder>(ImageGenerationSize.getDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageSizeViewHolder {
        val binding = ItemImageGenerationSizeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageSizeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageSizeViewHolder, position: Int) {
        holder.bind(currentList[position]) { item ->
            // Only one size can be selected at a time
            if (!item.selected) {
                clearSelection()
                item.selected = true
                notifyItemChanged(position)
            }
        }
    }

    /**
     * Clears every selected flag and notifies each of those rows by its index in currentList.
     */
    fun clearSelection() {
        currentList
            .filter { it.selected }
            .forEach {
                it.selected = false
                notifyItemChanged(currentList.indexOf(it))
            }
    }

    fun getSelectedItem(): ImageGenerationSize {
        // When nothing is selected this falls back to the first entry of getSizes, so it never
        // returns null, even for an empty list.
        return currentList.find { it.selected } ?: ImageGenerationSize.getSizes().first()
    }

    inner class ImageSizeViewHolder(val binding: ItemImageGenerationSizeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ImageGenerationSize, clickCallback: (ImageGenerationSize) -> Unit) {
            // The same color tints both the label and the icon.
            val color = ContextCompat.getColor(binding.text.context,
                if (item.selected) ColorResources.color_white else ColorResources.color_gray)
            binding.text.setText(item.txtResId)
            binding.text.setTextColor(color)
            binding.image.setImageResource(item.imgResId)
            ImageViewCompat.setImageTintList(binding.image, ColorStateList.valueOf(color))
            binding.root.setOnClickListener { clickCallback(item) }
        }
    }
}
