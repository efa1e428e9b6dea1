package common

import android.view.View
import android.widget.ViewAnimator

/**
 * Shows the direct child that is the view or holds it somewhere below; a view outside the
 * animator (or null) changes nothing.
 */
fun ViewAnimator.displayChild(view: View?) {
    var child: View = view ?: return
    while (child.parent !== this) {
        child = child.parent as? View ?: return
    }
    val index = indexOfChild(child)
    if (displayedChild != index) displayedChild = index
}
