// Stand-in for the ad SDK's rewarded-ad eligibility check and the view model that holds a
// rewarded load's latest status. Premium comes from the stored purchase state, which stays
// false unless a test sets it.
package ads

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import loader.RewardedStatus

/** Eligible to skip the rewarded ad: the user has an active purchase. */
class AdEligibilityChecker {
    fun isEligible(configKeys: ConfigKeys?) = CoreSharedPreferences.purchaseIsActive
}

class AdViewModel : ViewModel() {
    private val mutableState = MutableLiveData<RewardedStatus>()
    val state: LiveData<RewardedStatus> = mutableState

    fun updateState(status: RewardedStatus) {
        mutableState.value = status
    }
}
