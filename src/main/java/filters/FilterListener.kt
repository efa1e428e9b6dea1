/*
 * A fun interface with one method, so a Kotlin lambda can be passed as the listener.
 */
package filters

import ja.burhanrashid52.photoeditor.PhotoFilter

fun interface FilterListener {
    fun onFilterSelected(photoFilter: PhotoFilter)
}
