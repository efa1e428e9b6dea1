/*
 * Describes one gallery entry of a category, with its preview, square preview, before and after
 * image URLs and content type, and a mutable isFocused flag.
 */
package app.galberio.model

import androidx.recyclerview.widget.DiffUtil

data class GalbeRioDataModel(
    val id: Int,
    val categoryId: Int,
    val categoryName: String,
    val categoryDescription: String,
    val previewUrl: String,
    val squaredPreviewUrl: String,
    val afterUrl: String,
    val beforeUrl: String,
    val contentType: String,
    var isFocused: Boolean = false
) {
    companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalbeRioDataModel>() {
            override fun areItemsTheSame(
                oldItem: GalbeRioDataModel,
                newItem: GalbeRioDataModel
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: GalbeRioDataModel,
                newItem: GalbeRioDataModel
            ): Boolean {
                // Data-class hashCode covers every constructor field, isFocused included, so a
                // focus change counts as new content unless both sides are the same mutated
                // instance.
                return oldItem.hashCode() == newItem.hashCode()
            }

        }
    }
}
