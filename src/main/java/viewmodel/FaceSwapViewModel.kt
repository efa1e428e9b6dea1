/*
 * getConfigKeys hands the held ad config keys to the screen; the value is nullable.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import com.helper.ads.library.core.utils.ConfigKeys

/** A module home screen's state: the ad keys it hands to the camera. */
class FaceSwapViewModel : ViewModel() {
    private val configKeys: ConfigKeys? = null

    fun getConfigKeys(): ConfigKeys? = configKeys
}
