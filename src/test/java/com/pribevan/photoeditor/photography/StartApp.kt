/*
 * Walks two launches in one process through AppWalk, letting the main looper settle after each
 * step and printing what is on screen. A settle given a predicate ends as soon as the predicate
 * holds, or after the timeout. The second home screen also waits for the carousel images before
 * its window is drawn into an ARGB_8888 bitmap and written as a PNG at quality 100. The content
 * server is stopped in finally, so a failed step never leaves it running.
 */
package com.pribevan.photoeditor.photography

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.main.IdResources
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"): starts the app from the manifest's launcher intent, runs
 * the main looper until each screen settles, prints the resumed activity and its texts, and saves
 * the home screen's window as target/start-home.png. A first run goes through the onboarding; the
 * next run (same install) opens the home screen straight away.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        val server = AppWalk.startContent()
        try {
            println("== First run")
            val splash = AppWalk.launch()
            AppWalk.settle(600)
            report(splash)
            val onboarding = AppWalk.passSplash(splash)
            AppWalk.settle(500)
            report(onboarding)
            val firstHome = AppWalk.passOnboarding(onboarding)
            // The first home screen only needs its "Headshots" heading; the image wait comes in
            // the second run.
            AppWalk.settle(10_000) { "Headshots" in AppWalk.texts(firstHome) }
            report(firstHome)

            println("== Next run")
            val nextSplash = AppWalk.launch()
            AppWalk.settle(600)
            report(nextSplash)
            val home = AppWalk.passSplash(nextSplash)
            AppWalk.settle(10_000) { "Headshots" in AppWalk.texts(home) && imagesLoaded(home) }
            report(home)
            val png = File("target/start-home.png").absoluteFile
            png.parentFile.mkdirs()
            // The bitmap takes the decor view's laid-out size, which follows the qualifiers; at
            // xhdpi's factor of 2, a 411dp width is 822 pixels.
            val window = home.window.decorView
            val bitmap = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
            window.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved $png (${bitmap.width}x${bitmap.height})")
        } finally {
            server.stop()
        }
    }

    /**
     * Returns false while the carousel is absent or holds no ImageViews, so settle keeps polling.
     * It returns true only once every ImageView below the carousel has a drawable.
     */
    private fun imagesLoaded(activity: Activity): Boolean {
        val carousel = activity.findViewById<RecyclerView>(IdResources.recycler_big) ?: return false
        val images = AppWalk.views(carousel).filterIsInstance<ImageView>().toList()
        return images.isNotEmpty() && images.all { it.drawable != null }
    }

    private fun report(activity: Activity) {
        // The cast to ComponentActivity exposes the lifecycle state and throws for any activity
        // that is not one.
        println("Resumed: ${activity.javaClass.name} (${(activity as androidx.activity.ComponentActivity).lifecycle.currentState})")
        AppWalk.texts(activity).forEach { println("  $it") }
    }
}
