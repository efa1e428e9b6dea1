package app.fastadapter.hooks

import android.util.Log

import androidx.recyclerview.widget.RecyclerView

import wb.b_2
import wb.k_2

class FastAdapterLifecycle : ViewHolderLifecycle {

    override fun bindViewWithPayloads(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // If either lookup yields null, nothing is bound and no tag is set.
        val fastAdapter = b_2.B.c(viewHolder) ?: return
        val itemViewHolder = fastAdapter.h(position) ?: return
        itemViewHolder.h(viewHolder, payloads)
        // This tag is cleared again when the holder is unbound.
        viewHolder.itemView.setTag(k_2.fastadapter_item, itemViewHolder)
    }

    override fun failedToRecycleView(viewHolder: RecyclerView.ViewHolder, position: Int): Boolean {
        // Without an item the answer is false; otherwise the item decides.
        val itemViewHolder = b_2.B.e(viewHolder) ?: return false
        return itemViewHolder.f(viewHolder)
    }

    override fun unbindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = b_2.B.e(viewHolder)
        if (itemViewHolder != null) {
            itemViewHolder.c(viewHolder)
            // Both tags are cleared so the reused view holds no reference to the old item.
            viewHolder.itemView.setTag(k_2.fastadapter_item, null)
            viewHolder.itemView.setTag(k_2.fastadapter_item_adapter, null)
        } else {
            Log.e(
                "FastAdapter",
                "The bindView method of this item should set the `Tag` on its itemView (https://repo.example/fastadapter/FastAdapter/blob/develop/library-core/src/main/java/com/example/fastadapter/items/AbstractItem.kt#L22)"
            )
        }
    }

    override fun attachViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = b_2.B.e(viewHolder) ?: return
        itemViewHolder.e(viewHolder)
    }

    override fun preBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = b_2.B.d(viewHolder, position) ?: return
        try {
            itemViewHolder.b(viewHolder)
        } catch (e: AbstractMethodError) {
            Log.e("FastAdapter", e.toString())
        }
    }
}
