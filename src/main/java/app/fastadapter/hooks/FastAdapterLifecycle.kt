/*
 * Passes each RecyclerView view holder lifecycle event on to the item shown in that holder.
 * Binding finds the item by position, binds it, and stores it in the itemView's item tag.
 * Recycle-failure, unbind and attach read the item back from that tag. Detach finds the item by
 * position instead.
 */
package app.fastadapter.hooks

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.R
import com.mikepenz.fastadapter.listeners.OnBindViewHolderListener

class FastAdapterLifecycle : OnBindViewHolderListener {

    override fun onBindViewHolder(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Returns without binding when the holder has no adapter tag or the position has no item.
        val fastAdapter = FastAdapter.getFromHolderTag<IItem<RecyclerView.ViewHolder>>(viewHolder) ?: return
        val item = fastAdapter.getItem(position) ?: return
        item.bindView(viewHolder, payloads)
        // The tag lookups in the callbacks below depend on this tag.
        viewHolder.itemView.setTag(R.id.fastadapter_item, item)
    }

    override fun onFailedToRecycleView(viewHolder: RecyclerView.ViewHolder, position: Int): Boolean {
        // With no tagged item this answers false, so RecyclerView does not keep the holder for
        // reuse.
        val item = FastAdapter.getHolderAdapterItemTag<IItem<RecyclerView.ViewHolder>>(viewHolder) ?: return false
        return item.failedToRecycle(viewHolder)
    }

    override fun unBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = FastAdapter.getHolderAdapterItemTag<IItem<RecyclerView.ViewHolder>>(viewHolder)
        if (item != null) {
            item.unbindView(viewHolder)
            // Both tags are cleared so that a recycled holder carries no stale item or adapter
            // into its next bind.
            viewHolder.itemView.setTag(R.id.fastadapter_item, null)
            viewHolder.itemView.setTag(R.id.fastadapter_item_adapter, null)
        } else {
            // Without a tagged item nothing is unbound, and only an error is logged.
            Log.e(
                "FastAdapter",
                "The bindView method of this item should set the `Tag` on its itemView (https://github.com/mikepenz/FastAdapter/blob/develop/library-core/src/main/java/com/mikepenz/fastadapter/items/AbstractItem.kt#L22)"
            )
        }
    }

    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = FastAdapter.getHolderAdapterItemTag<IItem<RecyclerView.ViewHolder>>(viewHolder) ?: return
        item.attachToWindow(viewHolder)
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // This callback looks the item up by position rather than by tag, so it works even when no
        // tag was set.
        val item = FastAdapter.getHolderAdapterItem<IItem<RecyclerView.ViewHolder>>(viewHolder, position) ?: return
        // The JVM throws AbstractMethodError when the item's class has no detachFromWindow
        // implementation at runtime, and that error is logged here instead of crashing.
        try {
            item.detachFromWindow(viewHolder)
        } catch (e: AbstractMethodError) {
            Log.e("FastAdapter", e.toString())
        }
    }
}
