/*
 * Holds two process-wide pixel sizes. Both read 0 until the setters run, so a reader before the
 * first measurement gets 0.
 */
package helpers

/** The screen size in pixels as the aging screen last measured it; FaceFilter sizes itself by it. */
object ScreenSize {
    private var screenWidth = 0
    private var screenHeight = 0

    val width: Int get() = screenWidth
    val height: Int get() = screenHeight

    fun setWidth(value: Int) { screenWidth = value }

    fun setHeight(value: Int) { screenHeight = value }
}
