/*
 * Gathers an alive-activity check, a context check built on it, a debuggable-flag test,
 * ViewAnimator child switching and PendingIntent flags. The many aliases and top-level functions
 * all delegate to these few checks, so every one of them answers the same.
 */
package app.media

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.view.View
import android.widget.ViewAnimator
import common.displayChild

/** Checks on an activity's state and small view helpers shared by the screens. */
object ActivityUtils {
    /** An activity that exists and is neither finishing nor destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /**
     * isActivityAlive, isActive and isValid are aliases of isAlive and give identical results.
     */
    @JvmStatic
    fun isActivityAlive(activity: Activity?): Boolean = isAlive(activity)

    @JvmStatic
    fun isActive(activity: Activity?): Boolean = isAlive(activity)

    @JvmStatic
    fun isValid(activity: Activity?): Boolean = isAlive(activity)

    /** A context whose activity, if it wraps one, is alive. */
    @JvmStatic
    fun isContextValid(context: Context?): Boolean {
        // Walks the wrapper chain. A themed wrapper around an alive activity gives true, and one
        // around a finishing activity gives false. A context that wraps no activity, such as the
        // application, ends the loop and gives true.
        var current = context ?: return false
        while (current is ContextWrapper) {
            if (current is Activity) return isAlive(current)
            // A wrapper with no base context ends the walk as valid.
            current = current.baseContext ?: return true
        }
        return true
    }

    /**
     * True when the app is built debuggable; the flag bit is masked out of applicationInfo.flags.
     */
    @JvmStatic
    fun isDebuggable(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** Shows the child of the animator that is, or contains, the view. */
    @JvmStatic
    fun showView(animator: ViewAnimator, view: View?) = animator.displayChild(view)

    /**
     * showChild and displayView do the same as showView.
     */
    @JvmStatic
    fun showChild(animator: ViewAnimator, view: View?) = animator.displayChild(view)

    @JvmStatic
    fun displayView(animator: ViewAnimator, view: View?) = animator.displayChild(view)

    /** Flags of an updatable PendingIntent that Android 12 and later accept. */
    @JvmStatic
    fun pendingFlags(): Int = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
}

/**
 * Top-level forms of isAlive. Their nullable receivers mean a null activity reads as not alive.
 */
fun isAlive(activity: Activity?): Boolean = ActivityUtils.isAlive(activity)

fun Activity?.isActivityAlive(): Boolean = ActivityUtils.isAlive(this)

val Activity?.isValid: Boolean get() = ActivityUtils.isAlive(this)

val Activity?.isActive: Boolean get() = ActivityUtils.isAlive(this)

fun ViewAnimator.showView(view: View?) = displayChild(view)
