// Stand-in for the ad SDK's consent manager over UMP. No consent server is reachable, so the
// status is NOT_REQUIRED and no consent form can be shown (a request reports false).
package ads

import android.app.Activity
import com.google.android.ump.ConsentInformation

class ConsentManager private constructor() {
    var consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
        private set

    fun observeConsent(activity: Activity, onStatus: (Int) -> Unit) = onStatus(consentStatus)

    fun requestConsent(activity: Activity, force: Boolean, onResult: (Boolean) -> Unit) = onResult(false)

    companion object {
        val instance = ConsentManager()
    }
}
