/*
 * Describes one onboarding page as a layout id, a function that turns an inflated view into its
 * binding, and optional bind and scroll callbacks. A Builder collects the callbacks, and build
 * adds the layout and binder. Callers first call bind, then pass that binding back to onBind and
 * onScroll.
 */
package onboarding

import android.view.View
import androidx.viewbinding.ViewBinding

/** One onboarding page: its layout, its binding and what to do when it is bound or scrolled. */
class SliderPage<VB : ViewBinding> private constructor(
    val layoutId: Int,
    private val binder: (View) -> VB,
    private val bindBlock: (VB.() -> Unit)?,
    private val scrollBlock: ((VB, Float) -> Unit)?,
) {
    internal fun bind(view: View): VB = binder(view)

    /**
     * The cast checks nothing, so the binding passed here must be the one bind produced for this
     * page.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun onBind(binding: ViewBinding) {
        bindBlock?.invoke(binding as VB)
    }

    @Suppress("UNCHECKED_CAST")
    internal fun onScroll(binding: ViewBinding, offset: Float) {
        scrollBlock?.invoke(binding as VB, offset)
    }

    class Builder<VB : ViewBinding> {
        private var bindBlock: (VB.() -> Unit)? = null
        private var scrollBlock: ((VB, Float) -> Unit)? = null

        fun onPageBind(block: VB.() -> Unit) {
            bindBlock = block
        }

        fun onPageScroll(block: (VB, Float) -> Unit) {
            scrollBlock = block
        }

        internal fun build(layoutId: Int, binder: (View) -> VB) =
            SliderPage(layoutId, binder, bindBlock, scrollBlock)
    }
}
