/*
 * Shows media items as full-size pages built in code, choosing the page kind from each item's
 * isVideo. submitList replaces the whole list and redraws every page, and withItemAt lets callers
 * act on the item at a pager position. Opening or deleting never changes the list here: callers
 * receive the URI through onOpen or onDelete and must submit a new list themselves.
 */
package media

import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import coil.fetch.VideoFrameUriFetcher
import coil.load
import com.pribevan.photoeditor.photography.R
import ja.burhanrashid52.photoeditor.PhotoEditorView

/**
 * The preview pager: a photo page is a PhotoEditorView showing the photo (handed to onBind for
 * editing); a video page shows a frame of the video with Play (onOpen, true when the file can be
 * read) and Delete (onDelete after the user confirms).
 */
class ToolPagerAdapter(
    private val onOpen: (Boolean, Uri) -> Unit,
    private val onDelete: (Boolean, Uri) -> Unit,
    private val onBind: (PhotoEditorView) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<MediaItem>()

    fun submitList(list: List<MediaItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun withItemAt(position: Int, block: (MediaItem) -> Unit) {
        // An out-of-range position, such as one from a list that was just replaced, is ignored,
        // and block is not called.
        items.getOrNull(position)?.let(block)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position].isVideo) VIDEO else PHOTO

    private class PhotoPage(val editor: PhotoEditorView) : RecyclerView.ViewHolder(editor)

    private class VideoPage(root: FrameLayout, val frame: ImageView, val play: Button, val delete: Button) :
        RecyclerView.ViewHolder(root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val full = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        if (viewType == PHOTO) {
            return PhotoPage(PhotoEditorView(context).apply { layoutParams = full })
        }
        /**
         * Any type other than PHOTO builds a video page: the frame fills the page, and the Play
         * and Delete row sits along its bottom edge.
         */
        val frame = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
        val play = Button(context).apply { setText(R.string.hd_camera_play) }
        val delete = Button(context).apply { setText(R.string.hd_camera_delete) }
        val buttons = LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(play)
            addView(delete)
        }
        val root = FrameLayout(context).apply {
            layoutParams = full
            addView(frame, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(buttons, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        return VideoPage(root, frame, play, delete)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (holder) {
            is PhotoPage -> {
                holder.editor.source.setImageURI(item.uri)
                // Called on every bind, including rebinds after submitList, so the receiver sets
                // up editing for whichever editor is showing this photo.
                onBind(holder.editor)
            }
            is VideoPage -> {
                val context = holder.itemView.context
                // The fetcher decodes a frame from the video URI; a file that can't be decoded
                // shows the no-picture drawable.
                holder.frame.load(item.uri) {
                    fetcher(VideoFrameUriFetcher(context))
                    error(R.drawable.background_remover_ic_no_picture)
                }
                holder.play.setOnClickListener {
                    // The descriptor is opened read-only and closed straight away. A null
                    // descriptor gives false, and a thrown error such as a missing file or a
                    // denied permission also falls back to false.
                    val readable = runCatching { context.contentResolver.openFileDescriptor(item.uri, "r")?.use { true } ?: false }
                    onOpen(readable.getOrDefault(false), item.uri)
                }
                // Listeners are replaced on every bind, so each button acts on the item bound
                // last.
                holder.delete.setOnClickListener {
                    AlertDialog.Builder(context)
                        .setMessage(R.string.hd_camera_delete_video)
                        .setPositiveButton(R.string.hd_camera_delete) { _, _ -> onDelete(true, item.uri) }
                        .setNegativeButton(R.string.str_cancel, null)
                        .show()
                }
            }
        }
    }

    private companion object {
        const val PHOTO = 0
        const val VIDEO = 1
    }
}
