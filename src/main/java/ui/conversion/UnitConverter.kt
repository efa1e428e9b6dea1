/*
 * Two directions of one conversion: dp to sp and sp to dp.
 */
package ui.conversion

/** Converts text sizes between dp and sp by a font scale curve. */
interface UnitConverter {
    fun convertToSp(value: Float): Float

    fun convertToDp(value: Float): Float
}
