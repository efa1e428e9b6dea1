/*
 * Runs an endless horizontal carousel that cycles through items by taking each adapter position
 * modulo the list size. Rows draw the entry's description and a Glide image with rounded corners,
 * and the focused entry gets a gradient background. selectItem moves the focus flag, and
 * getItemCategoryName reads the entry for a position wrapped the same way.
 */
package app.gallery

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.GalbeRioDataModel
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.main.DrawableResources
import app.ui.binding.BigAdapterItemBinding
import com.bumptech.glide.Glide

class ImageCarouselAdapter(private val clickCallback: (GalbeRioDataModel) -> Unit) :
    RecyclerView.Adapter<ImageCarouselAdapter.ImageCarouselViewHolder>() {
    private var items = mutableListOf<GalbeRioDataModel>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ImageCarouselViewHolder {
        val binding = BigAdapterItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ImageCarouselViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageCarouselViewHolder, position: Int) {
        // An empty list binds nothing, which also avoids a modulo by zero; with 3 items, position
        // 7 shows items[1].
        if (items.isNotEmpty()) {
            holder.bind(items[position % items.size], position)
        }
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller show up on
     * the next bind.
     */
    fun setItems(list: MutableList<GalbeRioDataModel>) {
        this.items = list
        notifyDataSetChanged()
    }

    // Effectively endless list; positions wrap around the items
    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }

    /**
     * Needs a non-empty list, because the modulo throws on zero size. The position is an adapter
     * position and is wrapped the same way as in binding. An item that loses focus can show at
     * any adapter position, so every bound row is redrawn.
     */
    fun selectItem(position: Int) {
        items
            .filter { it.isFocused }
            .forEach {
                it.isFocused = false
                notifyDataSetChanged()
            }
        // With 3 items, selectItem(10) focuses items[1] and redraws adapter position 10.
        items[position % items.size].isFocused = true
        notifyItemChanged(position)
    }

    /**
     * Wraps the position the same way as bind and, like selectItem, needs a non-empty list.
     */
    fun getItemCategoryName(position: Int): String {
        return items[position % items.size].categoryName
    }

    inner class ImageCarouselViewHolder(val binding: BigAdapterItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Computed once per holder, in pixels, from the dp_20 dimension and used for the image
         * corners.
         */
        private val imageRadius =
            binding.root.resources.getDimensionPixelSize(DimenResources.dp_20)

        fun bind(item: GalbeRioDataModel, position: Int) {
            val bgRes = if (item.isFocused)
                DrawableResources.top_to_bottom_green_gradient_20
            else
                DrawableResources.rounded_white_40
            // Backslashes are stripped from the description; a null description clears the text so
            // a recycled row keeps no earlier title.
            item.categoryDescription?.let {
                binding.txtTitle.text = it.replace("\\","")
            } ?: run { binding.txtTitle.text = null }
            binding.layoutImgContainer.background = ContextCompat.getDrawable(
                binding.root.context,
                bgRes
            )

            binding.root.setOnClickListener { clickCallback(item) }

            Glide.with(binding.root)
                .load(item.squaredPreviewUrl)
                .transform(RoundedCorners(imageRadius))
                .into(binding.image)
        }
    }
}
