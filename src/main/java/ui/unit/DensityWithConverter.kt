/*
 * Implements Density by passing conversions to a UnitConverter: toSp wraps its result as sp, and
 * toPx accepts only Sp values, returning Dp and throwing otherwise.
 */
package ui.unit

import ui.conversion.UnitConverter

/**
 * A [Density] built by a [UnitConverter]
 */
data class DensityWithConverter constructor(
    override val density: Float,
    override val fontScale: Float,
    private val converter: UnitConverter
) : Density {
    override fun toSp(sp: Float): TextUnit = converter.convertToSp(sp).sp

    override fun toPx(value: TextUnit): Dp = if (value.type == TextUnitType.Sp) {
        converter.convertToDp(value.value).dp
    } else {
        throw IllegalStateException("Only Sp can convert to Px")
    }
}
