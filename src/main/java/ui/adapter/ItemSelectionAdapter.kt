/*
 * Shows ComposeAssetItem entries as image tiles with one highlighted choice. The selection lives
 * in each item's isSelected flag, which the adapter changes in place instead of submitting a new
 * list, so redraws go through notifyItemChanged. A tap reports the item to the constructor
 * callback, clears the old highlight and marks the tapped tile.
 */
package ui.adapter

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import app.galberio.binding.GalbeRioItemImageBinding as ItemAssetBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import model.ComposeAssetItem
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ItemSelectionAdapter(
    private val callback: (ComposeAssetItem) -> Unit
) : ListAdapter<ComposeAssetItem, ItemSelectionAdapter.ItemViewHolder>(ComposeAssetItem.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemAssetBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    fun clearSelection() {
        // Only the first selected item is cleared. With none selected, nothing is redrawn.
        val previouslySelected = currentList.firstOrNull { it.isSelected }
        previouslySelected?.let {
            it.isSelected = false
            notifyItemChanged(currentList.indexOf(it))
        }
    }

    inner class ItemViewHolder(
        private val binding: ItemAssetBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ComposeAssetItem, position: Int) {
            binding.apply {
                Glide.with(root.context)
                    .load(item.imageUrl)
                    .transform(CenterCrop())
                    .into(imgOriginal)

                // The dimension is in pixels, truncated to an int. Unselected tiles get 0, which
                // also resets a recycled tile that was highlighted.
                val strokeWidth = if (item.isSelected) {
                    root.context.resources.getDimension(DimenResources.dp_2).toInt()
                } else 0

                txtText.text = item.name
                txtText.isSelected = item.isSelected
                imgContainer.strokeWidth = strokeWidth

                imgContainer.setOnClickListener { view ->
                    callback(item)
                    // The callback runs before the flags change, so it receives the item with its
                    // old isSelected value. Clearing before setting keeps the tapped item from
                    // being unset again.
                    clearSelection()

                    item.isSelected = true
                    // The flag changed in place, so the row is redrawn by notifying directly, at
                    // the position the row has when tapped.
                    notifyItemChanged(bindingAdapterPosition)
                }
            }
        }
    }
}
