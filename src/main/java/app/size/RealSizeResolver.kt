package app.size

import coil.size.Size

/** A basic [SizeResolver] that always returns [size]. */
data class RealSizeResolver(
  val size: Size
) : SizeResolver {
  /**
   * Returns the stored size at once and never waits for layout.
   */
  override suspend fun size() = size
}
