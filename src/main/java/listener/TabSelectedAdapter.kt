/*
 * Supplies empty unselect and reselect handlers, so implementers write only onTabSelected.
 */
package listener

import com.google.android.material.tabs.TabLayout

/** A tab listener that only needs onTabSelected. */
interface TabSelectedAdapter : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) = Unit

    override fun onTabReselected(tab: TabLayout.Tab) = Unit
}
