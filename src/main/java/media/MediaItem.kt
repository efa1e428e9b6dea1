package media

import android.net.Uri

/** A photo or video of the camera's folder, with its date (newest first in lists). */
data class MediaItem(val uri: Uri, val isVideo: Boolean, val date: Long)
