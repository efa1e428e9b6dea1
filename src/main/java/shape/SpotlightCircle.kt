package shape

/** The ring drawn around a spotlight's hole: its offset outside the hole and its stroke width. */
class SpotlightCircle(val offsetX: Float, val offsetY: Float, val strokeWidth: Float)
