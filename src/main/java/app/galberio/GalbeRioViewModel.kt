/*
 * Keeps the camera screen's ad config keys across configuration changes; the value is null until
 * the screen sets it.
 */
package app.galberio

import androidx.lifecycle.ViewModel
import com.helper.ads.library.core.utils.ConfigKeys

/** Holds the ad config keys that the camera screen is opened with. */
class GalbeRioViewModel : ViewModel() {
    var configKeys: ConfigKeys? = null
}
