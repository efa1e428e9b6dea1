// The library keeps its hook binder internal; this listener stands in for its own and calls it.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.fastadapter.hooks

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.listeners.OnCreateViewHolderListener
import com.mikepenz.fastadapter.utils.bind

/**
 * Creates view holders through the given item factory.
 */
class ViewHolderFactoryImpl<Item : GenericItem> : OnCreateViewHolderListener<Item> {
    override fun onPreCreateViewHolder(
        fastAdapter: FastAdapter<Item>,
        parent: ViewGroup,
        viewType: Int,
        itemVHFactory: IItemVHFactory<*>
    ): RecyclerView.ViewHolder {
        // Creation is delegated wholly to the item factory.
        return itemVHFactory.getViewHolder(parent)
    }

    override fun onPostCreateViewHolder(
        fastAdapter: FastAdapter<Item>,
        viewHolder: RecyclerView.ViewHolder,
        itemVHFactory: IItemVHFactory<*>
    ): RecyclerView.ViewHolder {
        // Runs on the newly created holder, which is returned as is.
        fastAdapter.eventHooks.bind(viewHolder)
        return viewHolder
    }
}
