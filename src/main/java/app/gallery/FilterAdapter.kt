/*
 * Shows filter categories as selectable text chips whose background follows each item's focused
 * flag. A click only hands the item to clickCallback; focus moves only through selectByName, which
 * changes the flags in place and notifies the changed rows so they rebind.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.SelectableItem
import app.main.DrawableResources
import app.ui.binding.FilterItemBinding

class FilterAdapter(private val clickCallback: (SelectableItem.GalbeRioCategoryItem) -> Unit) :
    ListAdapter<SelectableItem.GalbeRioCategoryItem, FilterAdapter.FilterViewHolder>(
        SelectableItem.GalbeRioCategoryItem.DIFF_CALLBACK
    ) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        val binding = FilterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FilterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val item = currentList[position]
        holder.bind(item, position)
    }


    /**
     * Clears every focused item, then focuses the first item with the given name and returns its
     * index; with [A, B, C] and B focused, selectByName("C") redraws rows 1 and 2 and returns 2.
     * An unknown name leaves nothing focused and returns 0.
     */
    fun selectByName(name: String): Int {
        currentList
            .filter { it.focused }
            .forEach {
                it.focused = false
                notifyItemChanged(currentList.indexOf(it))
            }
        val item = currentList.find { it.name == name } ?: return 0
        item.focused = true
        val index = currentList.indexOf(item)
        notifyItemChanged(index)
        return index
    }

    inner class FilterViewHolder(val binding: FilterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectableItem.GalbeRioCategoryItem, position: Int) {
            val bgRes = if (item.focused)
                DrawableResources.bg_filter_item_selected
            else DrawableResources.bg_filter_item_unselected
            binding.text.setText(item.name)
            binding.text.background = ContextCompat.getDrawable(binding.root.context, bgRes)
            binding.root.setOnClickListener { clickCallback(item) }
        }
    }
}
