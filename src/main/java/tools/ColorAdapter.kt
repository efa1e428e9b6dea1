/*
 * Shows every ToolType value as one row, in the enum's declaration order, and reports the tapped
 * row's tool to the listener given at construction.
 */
package tools

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import editing.ToolType

/** The photo editor's tool list: one labelled button per tool. */
class ColorAdapter(private val listener: ToolsListener) : RecyclerView.Adapter<ColorAdapter.ToolHolder>() {

    interface ToolsListener {
        fun onToolSelected(toolType: ToolType)
    }

    private val tools = ToolType.values()

    class ToolHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolHolder {
        // This is 12 dp in pixels for this screen, truncated: at density 2.625 it is 31.5, so 31
        // px on each side.
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, parent.resources.displayMetrics).toInt()
        val label = TextView(parent.context).apply {
            setPadding(pad, pad, pad, pad)
            setTextColor(Color.WHITE)
            setBackgroundColor(0xFF37474F.toInt())
        }
        return ToolHolder(label)
    }

    override fun onBindViewHolder(holder: ToolHolder, position: Int) {
        val tool = tools[position]
        holder.label.setText(tool.label)
        // The listener is set on every bind, so a recycled row reports the tool of its new
        // position.
        holder.label.setOnClickListener { listener.onToolSelected(tool) }
    }

    override fun getItemCount(): Int = tools.size
}
