/*
 * Checks the unit types. A Long packing two float bit patterns decodes into DpOffset and DpSize.
 * DensityWithConverter passes sp and dp conversion to the given UnitConverter and rejects Em.
 */
package ui.unit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import ui.conversion.UnitConverter

class UnitsTest {
    private val halving = object : UnitConverter {
        override fun convertToSp(value: Float) = value / 2f
        override fun convertToDp(value: Float) = value * 2f
    }

    @Test
    fun packedOffsetsAndConverterDensity() {
        // The high 32 bits hold 3f and the low 32 bits hold 4f, so x is 3 and y, or height, is 4.
        val packed = (3f.toRawBits().toLong() shl 32) or 4f.toRawBits().toLong()
        assertEquals("(3.0.dp, 4.0.dp)", DpOffset(packed).toString())
        assertEquals(Dp(4f), DpSize(packed).height)
        assertEquals("DpOffset.Unspecified", DpOffset.Unspecified.toString())
        val density = DensityWithConverter(2f, 1f, halving)
        // halving gives 10 → 5 sp and 10 sp → 20 dp. Both results follow the converter rather than
        // the density of 2.
        assertEquals(TextUnit(5f, TextUnitType.Sp), density.toSp(10f))
        assertEquals(Dp(20f), density.toPx(10f.sp))
    }

    @Test
    fun onlySpConvertsToPx() {
        val density = DensityWithConverter(2f, 1f, halving)
        assertThrows(IllegalStateException::class.java) { density.toPx(TextUnit(1f, TextUnitType.Em)) }
    }
}
