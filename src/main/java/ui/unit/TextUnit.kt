package ui.unit

/** How a [TextUnit]'s value is measured. */
enum class TextUnitType { Unspecified, Sp, Em }

/** A text size: a value and the unit it is measured in. */
@Immutable
data class TextUnit(val value: Float, val type: TextUnitType)

/** A [TextUnit] of this many scaled pixels. */
val Float.sp: TextUnit get() = TextUnit(this, TextUnitType.Sp)
