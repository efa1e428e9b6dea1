package app.galberio.model

import androidx.recyclerview.widget.DiffUtil

data class AppGalleryItem(
    val path: String,
    var isSelected: Boolean,
    var shouldAnimate: Boolean
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AppGalleryItem>() {
            // Selection is part of identity, so toggling isSelected makes DiffUtil treat the row
            // as removed and reinserted rather than changed.
            override fun areItemsTheSame(oldItem: AppGalleryItem, newItem: AppGalleryItem): Boolean {
                return oldItem.path == newItem.path && oldItem.isSelected == newItem.isSelected
            }

            override fun areContentsTheSame(
                oldItem: AppGalleryItem,
                newItem: AppGalleryItem
            ): Boolean {
                // The data-class hash covers path, isSelected and shouldAnimate.
                return oldItem.hashCode() == newItem.hashCode()
            }

        }
    }
}
