/*
 * Requests and launches Play's in-app review and reports Completed or Failed through one callback.
 * The two steps are chained: launch starts only after a successful request and uses that request's
 * ReviewInfo. The manager is chosen by checking whether the Play Store package is installed.
 */
package rating

import android.app.Activity
import android.content.pm.PackageManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import review.RatingFlow

/**
 * Asks for an in-app review through Play's review API and always calls back. Where no Play Store
 * is installed the review service can't answer, so the library's FakeReviewManager runs the flow.
 */
object RatingHelper {

    private const val PLAY_STORE = "com.android.vending"

    fun request(activity: Activity, callback: (RatingFlow.RatingResult) -> Unit) {
        val manager = createManager(activity)
        // A failed request ends here with its exception. Either way, the callback runs once per
        // request.
        manager.requestReviewFlow().addOnCompleteListener { request ->
            if (!request.isSuccessful) {
                callback(RatingFlow.RatingResult.Failed(request.exception))
                return@addOnCompleteListener
            }
            // A successful launch means only that the flow finished, not that the user left a
            // review.
            manager.launchReviewFlow(activity, request.result).addOnCompleteListener { launch ->
                callback(
                    if (launch.isSuccessful) RatingFlow.RatingResult.Completed
                    else RatingFlow.RatingResult.Failed(launch.exception)
                )
            }
        }
    }

    private fun createManager(activity: Activity): ReviewManager {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that serves
        // as the presence test.
        val hasStore = try {
            activity.packageManager.getPackageInfo(PLAY_STORE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
        return if (hasStore) ReviewManagerFactory.create(activity) else FakeReviewManager(activity)
    }
}
