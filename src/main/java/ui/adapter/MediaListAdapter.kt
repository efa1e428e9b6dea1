/*
 * Lists queue entries with a preview and action and remove buttons, each forwarding the entry to a
 * MediaListCallback. The view type comes from the entry's status, and button visibility is fixed
 * for that type when the holder is created, so bind only wires click listeners and loads the
 * preview.
 */
package ui.adapter

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import app.galberio.binding.GalbeRioItemQueueBinding as ItemQueueBinding
import com.bumptech.glide.request.RequestOptions
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.bumptech.glide.Glide
import java.io.File
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class MediaListAdapter(
    val callback: MediaListCallback
) : ListAdapter<DataQueueModel, MediaListAdapter.MediaViewHolder>(DataQueueModel.diffCallback) {

    /**
     * The status hashCode serves as view type, so entries with different statuses get separate
     * holders and a holder never has to restore hidden buttons.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).status.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val binding = ItemQueueBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        // Completed entries hide only the action button, and in-progress ones hide action and
        // remove. Any other status keeps both as inflated.
        when (viewType) {
            QueueStatus.COMPLETED.hashCode() -> {
                binding.btnAction.visibility = View.GONE
            }

            QueueStatus.IN_PROGRESS.hashCode() -> {
                binding.btnAction.visibility = View.GONE
                binding.btnRemove.visibility = View.GONE
            }
        }

        return MediaViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    inner class MediaViewHolder(
        private val binding: ItemQueueBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * A null folderPath, an unlistable folder or an empty one gives Glide a null model.
         * frame(1000000) asks for the frame at one second, in microseconds, when the file is a
         * video.
         */
        fun bind(item: DataQueueModel, position: Int) = binding.run {
            // Listeners are replaced on every bind so a recycled holder reports its current entry.
            btnAction.setOnClickListener { view ->
                callback.onActionClick(item)
            }

            imgPreview.setOnClickListener { view ->
                callback.onItemClick(item)
            }

            btnRemove.setOnClickListener { view ->
                callback.onRemoveClick(item)
            }

            // The preview is the first file found in the item's folder
            Glide.with(root.context)
                .load(item.folderPath?.let { File(it).listFiles()?.firstOrNull() })
                .transform(
                    RoundedCorners(
                        root.context.resources.getDimension(DimenResources.dp_5).toInt()
                    )
                )
                .apply(RequestOptions().frame(1000000))
                .into(imgPreview)
        }
    }
}
