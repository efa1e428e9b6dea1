/*
 * Gives only the row at the adapter's last position a bottom offset of the dp_100 dimension; every
 * other row keeps the default offsets.
 */
package app.gallery

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BottomSpacingDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)


        val totalItemCount = parent.adapter?.itemCount
        val lastItemIndex = totalItemCount?.minus(1)

        // With 5 items lastItemIndex is 4, so only the child at layout position 4 matches; with no
        // adapter it is null and no row matches.
        val isLastItem = parent.getChildLayoutPosition(view) == lastItemIndex

        if (isLastItem) {
            val bottomSpace = parent.context.resources.getDimension(DimenResources.dp_100).toInt()
            outRect.bottom = bottomSpace
        }
    }
}
