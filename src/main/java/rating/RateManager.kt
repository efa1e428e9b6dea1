/*
 * Keeps one persistent counter of review moments in private preferences, used through the shared
 * instance.
 */
package rating

import android.content.Context

/** Counts, in the app's preferences, the moments at which the app could ask for a review. */
class RateManager private constructor() {
    /** Counts one more moment and returns the new count (1 for the first). */
    fun nextCount(context: Context): Long {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A missing key counts as 0, so the first call stores and returns 1.
        val count = prefs.getLong(KEY_COUNT, 0L) + 1
        // apply writes in the background, but the next read already sees the new count.
        prefs.edit().putLong(KEY_COUNT, count).apply()
        return count
    }

    companion object {
        private const val PREFS = "rate_manager"
        private const val KEY_COUNT = "rate_moments"

        val instance = RateManager()
    }
}
