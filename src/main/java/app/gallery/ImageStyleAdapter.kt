/*
 * Lists image generation styles as toggleable cards with at most one selected, shown by a swapped
 * background drawable. The click lambda built in onBindViewHolder changes the isSelected flags in
 * place and notifies the rows, and getSelectedStyle returns the selected style or null when there
 * is none.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.main.DrawableResources
import app.ui.binding.ItemImageGenerationStyleBinding
import lib.module.imagegeneration.domain.model.ImageGenerationStyle

class ImageStyleAdapter(private val clickCallback: (ImageGenerationStyle) -> Unit) :
    ListAdapter<ImageGenerationStyle, ImageStyleAdapter.ImageStyleViewHolder>(ImageGenerationStyle.getDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageStyleViewHolder {
        val binding = ItemImageGenerationStyleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageStyleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageStyleViewHolder, position: Int) {
        holder.bind(currentList[position]) { item ->
            // Toggles the clicked style, clearing any other selection first
            if (currentList.find { it.isSelected } != item)
                clearSelection()
            item.isSelected = !item.isSelected
            notifyItemChanged(position)
        }
    }

    /**
     * Called only from the click lambda, and notifies each cleared row by its index in
     * currentList.
     */
    private fun clearSelection() {
        currentList
            .filter { it.isSelected }
            .forEach {
                it.isSelected = false
                notifyItemChanged(currentList.indexOf(it))
            }
    }

    fun getSelectedStyle(): ImageGenerationStyle? {
        return currentList.find { it.isSelected }
    }

    inner class ImageStyleViewHolder(val binding: ItemImageGenerationStyleBinding) :
        RecyclerView.ViewHolder(binding.container) {
        fun bind(item: ImageGenerationStyle, clickCallback: (ImageGenerationStyle) -> Unit) {
            val bg = if (item.isSelected)
                DrawableResources.image_generation_bg_item_style_selected
            else
                DrawableResources.image_generation_bg_item_style

            binding.container.setBackgroundResource(bg)
            binding.text.setText(item.txtResId)
            binding.image.setImageResource(item.imgResId)
            binding.container.setOnClickListener { clickCallback(item) }
        }
    }
}
