/*
 * A RecyclerView adapter that shows a mutable list of ImageData items, loads each image with Glide
 * and reports taps to the listener with the item and its position. addItemFirst and addItem notify
 * the inserted position. clearItems and deselectAll change the data without notifying, so views
 * keep their old state until the next rebind. A type 0 item bound at position 0 is handled
 * differently: it has no selection marker, gets a second Picasso load with ImageTransformation and
 * shows a back button.
 */
package app.zalvono

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.zalvono.databinding.ZalvoNoItemBinding
import com.velberel.module.zalvono.utils.ImageData
import com.bumptech.glide.Glide
import com.squareup.picasso.Picasso
import transformations.ImageTransformation

class ImageAdapter(
    private var wallpapers: MutableList<ImageData>,
    private val listener: (ImageData, Int) -> Unit
) : RecyclerView.Adapter<ImageAdapter.ImageViewHolder>() {

    fun clearItems() {
        wallpapers.clear()
    }

    /**
     * Returns the result of ImageData.copy for the first item, or null when the list is empty.
     */
    fun getFirstItemCopy() =
        if (wallpapers.isNotEmpty()) wallpapers[0].copy() else null

    fun addItemFirst(wallpaper: ImageData) {
        wallpapers.add(0, wallpaper)
        notifyItemInserted(0)
    }

    fun addItem(wallpaper: ImageData) {
        wallpapers.add(wallpaper)
        // The new item's index is size - 1, so a list that grows to 3 items notifies position 2.
        notifyItemInserted(wallpapers.size-1)
    }

    fun deselectAll() {
        for (item in wallpapers) {
            item.isSelected = false
        }
    }

    override fun getItemCount(): Int {
        return wallpapers.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ZalvoNoItemBinding.inflate(inflater, parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // Binds and attaches a click handler only for positions inside the list. Any other
        // position leaves the holder as it was.
        if (wallpapers.isNotEmpty() && position >= 0 && position < wallpapers.size) {
            holder.bind(wallpapers[position])

            // Reads the holder's position at click time, so items inserted later without a
            // rebind still report the tapped item.
            holder.itemView.setOnClickListener { holder.adapterPosition.let { if (it in wallpapers.indices) listener(wallpapers[it], it) } }
        }
    }

    /**
     * It is an inner class so that bind can read the adapter's list and listener. A null binding
     * fails when the holder is constructed.
     */
    inner class ImageViewHolder(var binding: ZalvoNoItemBinding?) :
        RecyclerView.ViewHolder(binding?.root!!) {

        fun bind(item: ImageData) {
            // Holders are recycled, so the back button is hidden first. Only the type 0 branch at
            // position 0 makes it visible again.
            binding?.btnBack?.visibility = View.GONE

            val id = item.resourceId
            binding?.root?.context?.let { context ->
                binding?.image?.let {
                    Glide.with(context)
                        .load(id)
                        .placeholder(R.drawable.background_remover_placeholder_loading)
                        .into(it)
                }

                if (item.isSelected) {
                    // A selected item shows the marker unless it is a type 0 item at position 0.
                    if (!(item.type == 0 && adapterPosition == 0)) {
                        binding?.imgTopActive?.visibility = View.VISIBLE
                    } else {
                        binding?.imgTopActive?.visibility = View.GONE
                    }
                } else {
                    binding?.imgTopActive?.visibility = View.GONE
                }

                if (item.type == 1) {
                    binding?.name?.visibility = View.VISIBLE
                    binding?.name?.text = item.name
                } else {
                    binding?.name?.visibility = View.GONE
                    if (adapterPosition == 0) {
                        // Picasso runs only when the image view has been laid out with a width
                        // above 0. Otherwise the Glide load alone fills the view.
                        if (binding?.image?.width!! > 0)
                            binding?.image?.let { image ->
                                Picasso.get()
                                    .load(id)
                                    .transform(ImageTransformation(image.context))
                                    .into(image)
                            }
                        binding?.btnBack?.visibility = View.VISIBLE
                        // The back button reports through the same listener as a tap on the row.
                        // It reads the position when clicked and checks it against the list
                        // bounds.
                        binding?.btnBack?.setOnClickListener {
                            if (wallpapers.isNotEmpty() && adapterPosition >= 0 && adapterPosition < wallpapers.size)
                                listener(wallpapers[adapterPosition], adapterPosition)
                        }
                    } else {
                        binding?.btnBack?.visibility = View.GONE
                    }
                }
            }
        }

    }
}
