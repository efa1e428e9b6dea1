/*
 * Holds one selectable image entry, with isSelected false by default; @Keep protects the class
 * from shrinking.
 */
package com.velberel.module.zalvono.utils

import androidx.annotation.Keep

@Keep
data class ImageData(
    var type: Int,
    var name: String,
    var resourceId: String,
    var isSelected: Boolean = false
)
