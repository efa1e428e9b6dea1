// Stand-in for the paywall SDK's default paywall UI bound to a subscription provider.
package paywall

import paywallui.PaywallUi
import provider.SubscribeProvider

class PaywallUiImpl(val provider: SubscribeProvider<*>) : PaywallUi
