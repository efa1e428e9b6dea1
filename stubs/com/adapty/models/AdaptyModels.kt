// Stand-in for the Adapty billing SDK's models.
package com.adapty.models

class AdaptyConfig private constructor(val apiKey: String) {
    class Builder(private val apiKey: String) {
        fun build() = AdaptyConfig(apiKey)
    }
}

class AdaptyPaywall(val placementId: String)

class AdaptyPaywallProduct(val vendorProductId: String)

/**
 * Only the access levels and customer user id are kept here, unlike Adapty's profile, which also
 * holds the profile id and the subscriptions.
 */
class AdaptyProfile(val accessLevels: Map<String, AccessLevel>, val customerUserId: String?) {
    class AccessLevel(val isActive: Boolean)
}
