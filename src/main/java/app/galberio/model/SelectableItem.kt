/*
 * Models the rows a selector list shows: a gallery category that carries its entries, and a
 * feature module with optional animation and image resources. Both share a sealed base with a
 * mutable focus flag. Each has a DiffUtil callback that matches rows by a key and treats changes
 * to other hashed fields as new content.
 */
package app.galberio.model

import androidx.recyclerview.widget.DiffUtil
import app.main.FeatureType

sealed class SelectableItem(open var focused: Boolean) {

    data class GalbeRioCategoryItem(
        val id: Int,
        val name: String,
        override var focused: Boolean = false,
    ) : SelectableItem(focused) {
        /**
         * Declared outside the constructor, so subItems is excluded from equals and hashCode, and
         * editing the entries is not a content change.
         */
        var subItems: ArrayList<GalbeRioDataModel> = arrayListOf()

        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GalbeRioCategoryItem>() {
                override fun areItemsTheSame(
                    oldItem: GalbeRioCategoryItem,
                    newItem: GalbeRioCategoryItem
                ): Boolean {
                    // The name is the identity, and id is not compared, so a change of focus is a
                    // content change of the same item.
                    return oldItem.name == newItem.name
                }

                override fun areContentsTheSame(
                    oldItem: GalbeRioCategoryItem,
                    newItem: GalbeRioCategoryItem
                ): Boolean {
                    return oldItem.hashCode() == newItem.hashCode()
                }

            }
        }
    }

    data class ModuleItem(val feature: FeatureType, val lottieRes: Int?, val drawableRes: Int?) :
        SelectableItem(false) {
        companion object {
            val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ModuleItem>() {
                override fun areItemsTheSame(oldItem: ModuleItem, newItem: ModuleItem): Boolean {
                    // drawableRes is left out, so modules that differ only there are one row whose
                    // content changed.
                    return oldItem.feature == newItem.feature && oldItem.lottieRes == newItem.lottieRes
                }

                override fun areContentsTheSame(oldItem: ModuleItem, newItem: ModuleItem): Boolean {
                    return oldItem.hashCode() == newItem.hashCode()
                }

            }
        }
    }
}
