/*
 * Filters activity lifecycle events through a flag that is true only between MainActivity's
 * creation and its destruction. While the flag is set, the creation and resumption of any activity
 * reach the ads controller. Before MainActivity exists, or after it is destroyed, events from
 * other activities are dropped. Destruction is reported only for MainActivity.
 */
package com.pribevan.photoeditor.photography

import adcontrol.AdsController
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean

/** Forwards activity lifecycle events to the ads controller while MainActivity is alive. */
class MainActivityLifecycleCallbacks(
    private val resumeHandler: AdsController,
    private val mainActivityCreatedHandler: AdsController,
    private val activityCreatedHandler: AdsController,
    private val mainActivityDestroyedHandler: AdsController,
) : Application.ActivityLifecycleCallbacks {

    /**
     * The flag starts false, so only MainActivity's own creation gets through until MainActivity
     * exists.
     */
    private val mainActivityAlive = AtomicBoolean(false)

    /**
     * MainActivity first gets onMainActivityCreated and then falls through to the general
     * onActivityCreated call as well.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            mainActivityAlive.set(true)
            mainActivityCreatedHandler.onMainActivityCreated(activity)
        } else if (!mainActivityAlive.get()) {
            return
        }
        activityCreatedHandler.onActivityCreated(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity) {
            mainActivityDestroyedHandler.onMainActivityDestroyed(activity)
            // The flag is cleared only after the controller is notified; a later MainActivity
            // creation sets it again.
            mainActivityAlive.set(false)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (mainActivityAlive.get()) resumeHandler.onActivityResumed(activity)
    }

    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
}
