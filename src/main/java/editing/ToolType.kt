/*
 * label is a string id from StringIds, and values() returns the entries in declaration order.
 */
package editing

import camera.StringIds

/** The photo editor's tools, with the label each shows. */
enum class ToolType(val label: Int) {
    SHAPE(StringIds.label_shape),
    TEXT(StringIds.label_text),
    ERASER(StringIds.label_eraser_mode),
    FILTER(StringIds.label_filter),
    EMOJI(StringIds.label_emoji),
}
