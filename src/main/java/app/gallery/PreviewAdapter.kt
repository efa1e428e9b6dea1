/*
 * Shows GalbeRioDataModel previews as Glide images with rounded corners and passes the tapped item
 * to clickCallback. Holders are inflated in onCreateViewHolder and filled in bind from the row's
 * current item.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.galberio.model.GalbeRioDataModel
import app.ui.binding.ItemSmallBinding as ItemPreviewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pribevan.photoeditor.photography.R.dimen as DimenResources

/**
 * Rows come from currentList. Submitted lists are diffed with GalbeRioDataModel.DIFF_CALLBACK to
 * pick which rows change.
 */
class PreviewAdapter(private val clickCallback: (item: GalbeRioDataModel) -> Unit) :
    ListAdapter<GalbeRioDataModel, PreviewAdapter.PreviewViewHolder>(GalbeRioDataModel.DIFF_CALLBACK) {
    inner class PreviewViewHolder(val binding: ItemPreviewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The radius is read once per holder from the dp_20 dimension and truncated to pixels.
         */
        private val cornerRadius = binding.root.resources.getDimension(DimenResources.dp_20).toInt()

        /**
         * bind does not use position. The click listener captures item, so a tap reports the item
         * from the latest bind.
         */
        fun bind(item: GalbeRioDataModel, position: Int) {
            Glide
                .with(binding.root)
                .load(item.previewUrl)
                .transform(
                    RoundedCorners(cornerRadius)
                )
                .into(binding.image)
            binding.root.setOnClickListener { clickCallback(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        return PreviewViewHolder(
            ItemPreviewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        // currentList holds the list that ListAdapter last applied after diffing.
        holder.bind(currentList[position], position)
    }
}
