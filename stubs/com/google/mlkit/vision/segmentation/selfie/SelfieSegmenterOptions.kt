// Stand-in for ML Kit's SelfieSegmenterOptions: only the detector mode is kept.
package com.google.mlkit.vision.segmentation.selfie

class SelfieSegmenterOptions private constructor(val detectorMode: Int) {
    class Builder {
        private var mode = 1
        fun setDetectorMode(mode: Int) = apply { this.mode = mode }
        fun build() = SelfieSegmenterOptions(mode)
    }
}
