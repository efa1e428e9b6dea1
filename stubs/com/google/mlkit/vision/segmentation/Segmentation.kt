// Stand-in for ML Kit's segmentation entry point (selfie segmentation is not served here).
package com.google.mlkit.vision.segmentation

import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions

object Segmentation {
    @JvmStatic
    fun getClient(options: SelfieSegmenterOptions): Segmenter = Segmenter(options)
}
