package common

/** Bookkeeping of the app's session: the main screen has been opened in this process. */
object AppState {
    object Tracker {
        @Volatile
        var mainOpened: Boolean = false
            private set

        fun onMainOpened() {
            mainOpened = true
        }
    }
}
