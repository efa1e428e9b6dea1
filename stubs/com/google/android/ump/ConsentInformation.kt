// Stand-in for Google's User Messaging Platform consent status constants (UMP is not served).
package com.google.android.ump

/**
 * Only the status constants here; UMP's ConsentInformation also declares methods.
 */
interface ConsentInformation {
    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}
