/*
 * Template entries for a picker list, each carrying its own chosen state.
 */
package model

import androidx.recyclerview.widget.DiffUtil

/** An animation template as the picker shows it: thumbnail, name, preview video and the choice. */
data class ComposeAssetItem(
    val templateId: String?,
    val name: String,
    val imageUrl: String?,
    val previewPath: String?,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it. A copy starts as
     * false, and the diff below compares this field separately.
     */
    var isSelected: Boolean = false

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<ComposeAssetItem>() {
            override fun areItemsTheSame(oldItem: ComposeAssetItem, newItem: ComposeAssetItem) =
                oldItem.templateId == newItem.templateId

            override fun areContentsTheSame(oldItem: ComposeAssetItem, newItem: ComposeAssetItem) =
                oldItem == newItem && oldItem.isSelected == newItem.isSelected
        }
    }
}
