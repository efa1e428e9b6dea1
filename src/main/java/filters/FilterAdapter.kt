/*
 * Lists every PhotoFilter in enum order as a plain white TextView built in code. A tap on a row
 * reports that row's filter through FilterListener.
 */
package filters

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ja.burhanrashid52.photoeditor.PhotoFilter

/** A horizontal list of the photo editor's filters, by name. */
class FilterAdapter(private val listener: FilterListener) : RecyclerView.Adapter<FilterAdapter.FilterHolder>() {

    private val filters = PhotoFilter.values()

    class FilterHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterHolder {
        // 12dp converted to pixels for this display, for example 36 px at density 3.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        val label = TextView(parent.context).apply {
            setPadding(pad, pad, pad, pad)
            setTextColor(Color.WHITE)
            // MATCH_PARENT height makes each label as tall as the list.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return FilterHolder(label)
    }

    override fun onBindViewHolder(holder: FilterHolder, position: Int) {
        val filter = filters[position]
        // e.g. BLACK_WHITE is shown as "Black white".
        holder.label.text = filter.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        // The click handler captures the filter bound now, so a recycled holder reports the filter
        // of its latest bind.
        holder.label.setOnClickListener { listener.onFilterSelected(filter) }
    }

    override fun getItemCount(): Int = filters.size
}
