// Stand-in for the paywall SDK's paywall UI contract (no member is called by the app).
package paywallui

interface PaywallUi
