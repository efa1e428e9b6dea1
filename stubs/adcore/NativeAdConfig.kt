// Stand-in for the ad SDK's native ad styling (layout and background colour of a native slot).
package adcore

class NativeAdConfig(val layout: Int, val backgroundColor: Int) {
    class Builder {
        private var layout = 0
        private var backgroundColor = 0

        fun setLayout(layout: Int) = apply { this.layout = layout }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun build() = NativeAdConfig(layout, backgroundColor)
    }
}
