/*
 * Adds equal gaps between the cells of a RecyclerView grid with a fixed span count, optionally
 * around its outer edges too. Each item's offsets come only from its adapter position and column.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
        private val spanCount: Int,
        private val spacing: Int,
        private val includeEdge: Boolean,
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount

        if (includeEdge) {
            // Splits the spacing so that adjacent cells always add up to one full gap. For
            // example, with spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets
            // of 30/10, 20/20 and 10/30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount

            if (position < spanCount) { // top edge
                outRect.top = spacing
            }
            outRect.bottom = spacing // item bottom
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0, so the outer sides stay
            // flush.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            // Rows after the first get a top gap, so the first row sits flush against the top.
            if (position >= spanCount) {
                outRect.top = spacing // item top
            }
        }
        // fix for rtl
        if (isRtl(parent)) {
            // In RTL layouts column 0 sits at the right, so left and right are swapped to mirror
            // the same gaps.
            val tmp = outRect.left
            outRect.left = outRect.right
            outRect.right = tmp
        }
    }

    fun isRtl(view: RecyclerView): Boolean {
        return view.layoutDirection == View.LAYOUT_DIRECTION_RTL
    }
}
