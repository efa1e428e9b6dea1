package app.fastadapter.hooks

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Hook that can hand out a view or a list for a view holder; both default to none.
 */
interface ViewHolderHook {
    /**
     * Returning null means this hook supplies no view for the holder.
     */
    fun getHolderView(viewHolder: RecyclerView.ViewHolder): View? {
        return null
    }

    fun getHolderList(viewHolder: RecyclerView.ViewHolder): List<Any>? {
        return null
    }
}
