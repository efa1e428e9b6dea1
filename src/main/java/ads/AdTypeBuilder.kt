/*
 * Maps the face-swap ad setting to an AdType entry by name, or to null when no entry matches.
 */
package ads

import app.media.RemoteConfig

/**
 * The ad step the face swap's Done button takes, named by the remote "face_swap_ad_type"
 * ("rewarded" or "inters", any case). Any other value gives null: no ad step.
 */
class AdTypeBuilder {
    fun build(): AdType? {
        val name = RemoteConfig.getString("face_swap_ad_type")
        // firstOrNull keeps the first match in declaration order, and case is ignored on both
        // sides.
        return AdType.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
