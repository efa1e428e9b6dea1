/*
 * Carries the adjustment screen's one argument, the picked photo's uri string, between a Bundle
 * and a typed object: toBundle writes it under KEY and fromBundle reads it back.
 */
package photoanimate

import android.os.Bundle
import androidx.navigation.NavArgs

/** The adjustment screen's argument: the picked photo (key "preview_img_uri", non-null). */
data class PhotoAnimateAdjustmentFragmentArgs(val previewImgUri: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString(KEY, previewImgUri) }

    companion object {
        const val KEY = "preview_img_uri"

        @JvmStatic
        fun fromBundle(bundle: Bundle): PhotoAnimateAdjustmentFragmentArgs {
            bundle.setClassLoader(PhotoAnimateAdjustmentFragmentArgs::class.java.classLoader)
            // A bundle without the key, or with null stored there, throws
            // IllegalArgumentException.
            val uri = requireNotNull(bundle.getString(KEY)) { "Required argument \"$KEY\" is missing" }
            return PhotoAnimateAdjustmentFragmentArgs(uri)
        }
    }
}
