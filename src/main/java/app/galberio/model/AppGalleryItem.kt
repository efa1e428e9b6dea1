package app.galberio.model

import androidx.recyclerview.widget.DiffUtil

data class AppGalleryItem(
    val path: String,
    var isSelected: Boolean,
    var shouldAnimate: Boolean
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<AppGalleryItem>() {
            // The path is the identity, so toggling isSelected is a content change of the same
            // row.
            override fun areItemsTheSame(oldItem: AppGalleryItem, newItem: AppGalleryItem): Boolean {
                return oldItem.path == newItem.path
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
