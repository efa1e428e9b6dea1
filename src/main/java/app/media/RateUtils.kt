/*
 * Counts review moments through RateManager and compares the count with the start-point and
 * frequency settings.
 */
package app.media

import androidx.fragment.app.FragmentActivity
import rating.RateManager
import rating.RatingHelper

object RateUtils {
    /**
     * Asks for the in-app review at the start-point moment and then every frequency moments after
     * it, and calls onDone once the review flow ends; at any other moment onDone runs at once.
     */
    fun showRateIfNeeded(
        manager: RateManager,
        activity: FragmentActivity,
        frequencyKey: String,
        startPointKey: String,
        onDone: () -> Unit
    ) {
        val count = manager.nextCount(activity)
        val start = RemoteConfig.getLong(startPointKey)
        val frequency = RemoteConfig.getLong(frequencyKey)
        // Example with start 3 and frequency 5: counts 3, 8 and 13 are due, while 5 is not. A
        // frequency of 0 leaves only the start point.
        val due = count == start || (count > start && frequency > 0 && (count - start) % frequency == 0L)
        if (due) RatingHelper.request(activity) { onDone() } else onDone()
    }
}
