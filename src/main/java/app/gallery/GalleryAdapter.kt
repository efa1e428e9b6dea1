/*
 * Shows gallery items in a RecyclerView as rounded, center-cropped Glide thumbnails, with a
 * selection mode. A long press toggles an item's isSelected flag. While any item is selected, a
 * plain click toggles selection instead of calling clickCallback, and each toggle reports
 * hasSelection() through multipleSelectionCallback. setItems keeps the caller's list, so the
 * caller and the adapter share it. removeItem calls the empty callback once the list runs out, and
 * items flagged shouldAnimate run a delayed click and shake on their first bind.
 */
package app.gallery

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.AppGalleryItem
import app.main.DrawableResources
import app.ui.binding.ItemAppGalleryBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pribevan.photoeditor.photography.R.dimen as DimenResources

/**
 * clickCallback receives this adapter along with the tapped item.
 */
class GalleryAdapter(
    private val clickCallback: (GalleryAdapter, AppGalleryItem) -> Unit,
    private val multipleSelectionCallback: (Boolean) -> Unit
) : RecyclerView.Adapter<GalleryAdapter.ItemViewHolder>() {
    private var onItemClick: ((position: Int) -> Unit)? = null
    private var items = arrayListOf<AppGalleryItem>()
    private var emptyCallback: (() -> Unit)? = null

    /**
     * Each selected item is unselected and its row refreshed at its indexOf position.
     * multipleSelectionCallback is then called with false, even when nothing was selected before.
     */
    fun clearSelection() {
        items.filter { it.isSelected }.forEach {
            it.isSelected = false
            notifyItemChanged(items.indexOf(it))
        }
        multipleSelectionCallback(hasSelection())
    }

    /**
     * Index and item pairs come back in list order, and each index is the position indexOf finds
     * for that item.
     */
    fun getSelectedItems(): List<Pair<Int, AppGalleryItem>> {
        return items.filter { it.isSelected }.map { Pair(items.indexOf(it), it) }
    }

    fun hasSelection(): Boolean {
        return items.any { it.isSelected }
    }

    fun getOnItemClick(): ((position: Int) -> Unit)? {
        return onItemClick
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(binding = ItemAppGalleryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    /**
     * The index is read before the item is removed, so notifyItemRemoved points at the row that
     * disappeared. emptyCallback runs only when this removal leaves the list empty.
     */
    fun removeItem(appGalleryItem: AppGalleryItem) {
        val itemIndex = items.indexOf(appGalleryItem)
        items.remove(appGalleryItem)
        notifyItemRemoved(itemIndex)
        if (items.isEmpty()) emptyCallback?.invoke()
    }

    fun setOnEmptyCallback(callback: () -> Unit) {
        emptyCallback = callback
    }

    fun setOnItemClick(callback: ((position: Int) -> Unit)?) {
        onItemClick = callback
    }

    inner class ItemViewHolder(val binding: ItemAppGalleryBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The radius is read once per holder from the dp_10 dimension and truncated to whole
         * pixels.
         */
        private val cornerRadius = binding.root.resources.getDimension(DimenResources.dp_10).toInt()
        fun bind(item: AppGalleryItem, position: Int) {
            Glide
                .with(binding.root)
                .load(item.path)
                .transform(
                    CenterCrop(),
                    RoundedCorners(cornerRadius)
                )
                .into(binding.img)
            // Selection shows in two places, the check image and the frame background; a resource
            // id of 0 clears the background.
            binding.imgSelected.visibility = if (!item.isSelected) View.INVISIBLE else View.VISIBLE
            binding.frame.setBackgroundResource(if (item.isSelected) DrawableResources.bg_item_app_gallery else 0)
            // After 600 ms on the main looper, this runs the click callback for this position and
            // shakes the image, unless the holder shows another row by then. The flag is cleared
            // at once so later binds don't repeat it.
            if (item.shouldAnimate) {
                item.shouldAnimate = false
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // The position captured at bind time must still match the holder's current
                    // adapter position. If the holder was rebound, or its row moved or was
                    // removed, the delayed action is skipped.
                    if (bindingAdapterPosition != position) return@postDelayed
                    getOnItemClick()?.invoke(position)
                    // The shake is posted to the frame's queue, so it starts only after the
                    // current main-thread work, including the click callback, has finished.
                    binding.frame.post { shakeView(binding.img) }
                    item.shouldAnimate = false
                }, 600)
            }
            // Each bind replaces both listeners, so they always act on the item bound most
            // recently.
            binding.root.setOnClickListener {
                if (hasSelection()) {
                    item.isSelected = !item.isSelected
                    notifyItemChanged(bindingAdapterPosition)
                    multipleSelectionCallback(hasSelection())
                } else clickCallback(this@GalleryAdapter, item)
            }
            // A long click toggles selection in either mode and returns true, which consumes the
            // event so no plain click follows.
            binding.root.setOnLongClickListener {
                item.isSelected = !item.isSelected
                notifyItemChanged(bindingAdapterPosition)
                multipleSelectionCallback(hasSelection())
                true
            }
        }
    }

    /**
     * translationX swings through smaller and smaller offsets over 1000 ms and ends at 0, leaving
     * the view where it started.
     */
    fun shakeView(view: View) {
        ObjectAnimator.ofFloat(
            view, "translationX",
            0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
        ).apply {
            duration = 1000
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * The caller's list is stored by reference, not copied, and every row is rebound.
     */
    fun setItems(list: ArrayList<AppGalleryItem>) {
        this.items = list
        notifyDataSetChanged()
    }
}
