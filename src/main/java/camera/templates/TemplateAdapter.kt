/*
 * Shows camera templates as image cells. ListAdapter diffs each submitted list with the template
 * diff callback, and each holder loads the item's preview URL with Glide. A tap on the image
 * passes that template to the caller's callback.
 */
package camera.templates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import databinding.ItemCameraTemplateBinding
import model.CameraTemplate

class TemplateAdapter(private val onItemClick: (CameraTemplate) -> Unit) :
    ListAdapter<CameraTemplate, TemplateAdapter.TemplateViewHolder>(CameraTemplate.diffCallback()) {
    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item, position)

        // The listener is set on every bind, so a recycled holder reports its current item instead
        // of the one it was first bound to.
        holder.binding.image.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TemplateViewHolder.create(parent)

    class TemplateViewHolder(
        val binding: ItemCameraTemplateBinding
    ): RecyclerView.ViewHolder(binding.root){
        fun bind(item: CameraTemplate, position: Int) {
            Glide.with(binding.image)
                .load(item.previewUrl)
                .into(binding.image)
        }

        companion object {
            fun create(parent: ViewGroup) = TemplateViewHolder(
                ItemCameraTemplateBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )

        }
    }
}
