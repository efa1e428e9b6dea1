/*
 * Implementations supply density and fontScale along with both conversions.
 */
package ui.unit

/** A screen's pixel density and font scale, with conversions between its units. */
interface Density {
    val density: Float
    val fontScale: Float

    fun toSp(sp: Float): TextUnit

    fun toPx(value: TextUnit): Dp
}
