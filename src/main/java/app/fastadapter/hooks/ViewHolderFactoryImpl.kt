package app.fastadapter.hooks

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import wb.b_2
import wb.i_2

/**
 * Creates view holders through the given item factory.
 */
class ViewHolderFactoryImpl : ViewHolderFactory {
    override fun createViewHolder(
        fastAdapter: b_2,
        parent: ViewGroup,
        viewType: Int,
        itemVHFactory: i_2
    ): RecyclerView.ViewHolder {
        // Creation is delegated wholly to the item factory.
        return itemVHFactory.i(parent)
    }

    override fun postCreateViewHolder(
        fastAdapter: b_2,
        viewHolder: RecyclerView.ViewHolder,
        itemVHFactory: i_2
    ): RecyclerView.ViewHolder {
        // Runs on the newly created holder, which is returned as is.
        Ab.i_2.h(fastAdapter.e(), viewHolder)
        return viewHolder
    }
}
