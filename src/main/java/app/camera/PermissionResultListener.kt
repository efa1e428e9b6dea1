/*
 * A fun interface, so Kotlin callers can pass the answer handler as a lambda.
 */
package app.camera

/** The camera permission dialog's answer: true for "grant access", false for close. */
fun interface PermissionResultListener {
    fun onResult(accepted: Boolean)
}
