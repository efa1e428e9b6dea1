/*
 * Binds a list of template items to fixed-width preview cells. Each preview is loaded with Glide,
 * and a tap passes the item to click.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.GalbeRioDataModel
import app.ui.binding.ItemSmallBinding
import com.bumptech.glide.Glide

/** One category row of the home list: the previews of its templates; a tap hands the item on. */
class GalbeRioItemAdapter(private val click: (GalbeRioDataModel) -> Unit) :
    RecyclerView.Adapter<GalbeRioItemAdapter.ItemViewHolder>() {
    private var items: List<GalbeRioDataModel> = emptyList()

    fun setItems(list: List<GalbeRioDataModel>) {
        // The list is copied, so later changes to the caller's list don't reach the adapter until
        // setItems runs again; every row is then redrawn.
        items = ArrayList(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // Inflated with the parent but not attached, so the root gets layout params whose width is
        // set next. At density 2.0 the width is 120 dp × 2 = 240 px.
        val binding = ItemSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // A row shows several previews side by side.
        binding.root.layoutParams.width = (ITEM_WIDTH_DP * parent.resources.displayMetrics.density).toInt()
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // The item is captured at bind time, so a recycled cell gets a new listener on each bind.
        holder.binding.root.setOnClickListener { click(item) }
        Glide.with(holder.binding.root).load(item.previewUrl).into(holder.binding.image)
    }

    class ItemViewHolder(val binding: ItemSmallBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val ITEM_WIDTH_DP = 120
    }
}
