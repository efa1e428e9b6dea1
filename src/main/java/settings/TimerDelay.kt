/*
 * Lists the self-timer choices in order; their lengths in seconds are not stored here.
 */
package settings

/** The self-timer before a shot or a recording: off, 3 s or 10 s. */
enum class TimerDelay {
    OFF, S3, S10
}
