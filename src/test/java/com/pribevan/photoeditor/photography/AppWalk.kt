/*
 * Drives the app under Robolectric the way the system would: it starts activities from intents,
 * follows each newly started intent, and steps through the splash and onboarding. settle advances
 * the main looper in 100 ms steps of looper time while real time passes, so both delayed posts and
 * background threads can progress. views walks the view tree, and shown, shownOrNull and texts
 * filter that walk. startContent must run before content is requested, because it points
 * RemoteConfig at the server's base URL.
 */
package com.pribevan.photoeditor.photography

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.main.IdResources
import androidx.test.core.app.ApplicationProvider
import app.media.RemoteConfig
import content.ContentRepository
import content.ContentServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the app as Android would: from the launcher intent, one started activity after another. */
object AppWalk {
    val app: App get() = ApplicationProvider.getApplicationContext()

    /** Starts the content server stand-in and points the content setting at it. */
    fun startContent(): ContentServer = ContentServer.start(app).also {
        RemoteConfig.update(mapOf(ContentRepository.KEY_CONTENT_BASE_URL to it.baseUrl))
    }

    /** Runs the main looper (and lets background work finish) until the condition holds. */
    fun settle(maxMs: Long = 3_000, until: () -> Boolean = { false }): Boolean {
        // maxMs is wall-clock time; with the default condition, which is never true, settle simply
        // runs the whole budget and returns false.
        val end = System.currentTimeMillis() + maxMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return true
            Thread.sleep(10)
        }
        return false
    }

    /**
     * The !! throws if the package declares no launcher activity.
     */
    fun launch(): Activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): Activity {
        // The intent must be explicit: component!! throws otherwise, and the named class must
        // exist.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The activity the given one started next (started for real), or null. */
    fun next(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { start(it) }

    /** Lets the splash run to its end and follows it. */
    fun passSplash(splash: Activity): Activity {
        // Peeking leaves the intent in place so next() can take it and start it.
        settle(5_000) { shadowOf(splash).peekNextStartedActivity() != null }
        return next(splash)!!
    }

    /** Taps the onboarding's action button through the three pages, then follows to main. */
    fun passOnboarding(onboarding: Activity): Activity {
        // Two taps move past the first two pages, with 500 ms for each page to change.
        repeat(2) {
            shown(onboarding, IdResources.btn_action).performClick()
            settle(500)
        }
        // The last page holds its button behind a 5 s progress.
        settle(7_000) { shadowOf(onboarding).peekNextStartedActivity() != null || shownOrNull(onboarding, IdResources.btn_action) != null }
        shown(onboarding, IdResources.btn_action).performClick()
        settle(1_000) { shadowOf(onboarding).peekNextStartedActivity() != null }
        return next(onboarding)!!
    }

    fun shown(activity: Activity, id: Int): View = shownOrNull(activity, id) ?: error("no shown view $id")

    fun shownOrNull(activity: Activity, id: Int): View? =
        views(activity.window.decorView).firstOrNull { it.id == id && it.isShown }

    /**
     * Lazy depth-first walk in pre-order, so first and firstOrNull return the earliest match in
     * layout order and stop there.
     */
    fun views(root: View): Sequence<View> = sequence {
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    /** The texts on screen, in layout order. */
    fun texts(activity: Activity): List<String> = views(activity.window.decorView)
        .filter { it is TextView && it.isShown && it.text.isNotBlank() }
        .map { (it as TextView).text.toString() }.toList()
}
