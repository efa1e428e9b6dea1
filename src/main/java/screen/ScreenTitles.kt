/*
 * Each entry's title is its process type's value string, which getTitle returns.
 */
package screen

import model.ProcessType

/** The queue "app" each module's list screen shows. */
enum class ScreenTitles(private val title: String) {
    ANIMATIONER(ProcessType.ANIMATIONER.value),
    FACE_SWAP(ProcessType.FACE_SWAP.value);

    fun getTitle(): String = title
}
