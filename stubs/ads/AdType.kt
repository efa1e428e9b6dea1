// Stand-in for the ad SDK's fullscreen ad kinds (reported through adcore.AdEvents).
package ads

enum class AdType { INTERS, REWARDED }
