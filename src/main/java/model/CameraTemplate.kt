/*
 * Describes a camera template and how list diffs compare versions of it.
 */
package model

import androidx.recyclerview.widget.DiffUtil

/**
 * One camera template: the frame image (photoUrl), its grid preview, and where the user's photo
 * goes on it (xBias, yBias as constraint biases).
 */
data class CameraTemplate(
    val id: String,
    val title: String,
    val photoUrl: String,
    val previewUrl: String,
    val xBias: Float,
    val yBias: Float,
    val rotation: Float
) {
    companion object {
        /**
         * Returns a new callback on each call. Items match by id, and contents match by data-class
         * equality over all seven fields, so a change to rotation alone rebinds the row.
         */
        fun diffCallback() = object : DiffUtil.ItemCallback<CameraTemplate>() {
            override fun areItemsTheSame(oldItem: CameraTemplate, newItem: CameraTemplate) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: CameraTemplate, newItem: CameraTemplate) = oldItem == newItem
        }
    }
}
