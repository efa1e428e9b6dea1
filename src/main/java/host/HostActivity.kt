package host

import androidx.fragment.app.FragmentActivity

/** The activity type that hosts the rewarded and paywall screens of the application's gates. */
typealias HostActivity = FragmentActivity
