/*
 * A ViewPager2 adapter whose pages are built once, through create and Builder, each with its own
 * layout, binding and callbacks. Every position is its own view type, so each holder is made for
 * one page and keeps that page's binding. The view's tag points back to the holder, so the page
 * transformer can reach the binding through onScroll.
 */
package onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The onboarding pages, in the order they were added, as a ViewPager2 adapter. */
class Slider private constructor(internal val pages: List<SliderPage<*>>) :
    RecyclerView.Adapter<Slider.PageHolder>() {

    class Builder internal constructor() {
        internal val pages = ArrayList<SliderPage<*>>()

        /** Adds a page inflated from layoutId and bound by binder; config sets its callbacks. */
        fun <VB : ViewBinding> page(
            layoutId: Int,
            binder: (View) -> VB,
            config: SliderPage.Builder<VB>.() -> Unit
        ) {
            pages += SliderPage.Builder<VB>().apply(config).build(layoutId, binder)
        }
    }

    class PageHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var binding: ViewBinding? = null
    }

    override fun getItemCount(): Int = pages.size

    /**
     * With the position as the view type, onCreateViewHolder can index pages directly, and a
     * holder is never reused for a different page.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val page = pages[viewType]
        val view = LayoutInflater.from(parent.context).inflate(page.layoutId, parent, false)
        return PageHolder(view).apply {
            binding = page.bind(view)
            view.tag = this
        }
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.binding?.let { pages[position].onBind(it) }
    }

    /** Hands the page's scroll offset (0 when centred, towards -1 as it leaves) to its page. */
    internal fun onScroll(view: View, offset: Float) {
        val holder = view.tag as? PageHolder ?: return
        val binding = holder.binding ?: return
        // A holder that is no longer bound reports NO_POSITION, which getOrNull turns into a skip.
        pages.getOrNull(holder.bindingAdapterPosition)?.onScroll(binding, offset)
    }

    companion object {
        fun create(block: (Builder) -> Unit): Slider = Slider(Builder().apply(block).pages)
    }
}
