// Stand-in for the paywall SDK's subscription-provider contract that a store integration (the
// app's AdaptySubscribe) implements.
package provider

import android.content.Context
import com.adapty.models.AdaptyPaywallProduct
import paywallui.PaywallUi
import result.AdaptyCallbackResult
import result.UserAccessInfo

/**
 * Only abstract members, so this stub fixes the call shapes a store integration fills and no
 * behaviour.
 */
abstract class SubscribeProvider<P> {
    abstract fun setPromoCode(context: Context, code: String): Boolean
    abstract fun init(context: Context, subscribeAppId: String)
    abstract fun provideUI(placementId: String): PaywallUi
    abstract fun onAdjustAdid(adid: String?)
    abstract fun onAdjustAttributionChanged(attrs: Any)
    abstract fun paywall(placementId: String, callback: (AdaptyCallbackResult<P>) -> Unit)
    abstract fun userInfo(context: Context, callback: (AdaptyCallbackResult<UserAccessInfo>) -> Unit)
    abstract fun paywallProduct(paywall: P, callback: (AdaptyCallbackResult<List<AdaptyPaywallProduct>>) -> Unit)
}
