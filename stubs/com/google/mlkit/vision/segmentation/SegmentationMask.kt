// Stand-in for ML Kit's SegmentationMask: width x height floats (row-major), 1 = subject, 0 = background.
package com.google.mlkit.vision.segmentation

import java.nio.ByteBuffer

class SegmentationMask(val buffer: ByteBuffer, val width: Int, val height: Int)
