/*
 * Holds the two outcomes of the review request as a sealed type, so a when over them needs no else
 * branch.
 */
package review

/** The in-app review flow's outcome, as RatingHelper reports it. */
object RatingFlow {
    sealed class RatingResult {
        /** The review flow ran to its end (the store decides whether a card was shown). */
        object Completed : RatingResult()

        /** The flow could not be requested or launched. */
        data class Failed(val error: Throwable?) : RatingResult()
    }
}
