// Stand-in for the ad SDK's general helpers in core.utils (activity liveness, network state,
// view switching, guarded navigation, file helpers, list spacing), written from their callers.
package com.helper.ads.library.core.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.View
import android.widget.ViewAnimator
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import kotlin.math.roundToInt

/** Non-null, not finishing and not destroyed. */
val Activity?.isAlive: Boolean
    get() = this != null && !isFinishing && !isDestroyed

@JvmName("isActivityAlive")
fun Activity?.isAlive(): Boolean = isAlive

@Suppress("DEPRECATION")
fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return manager?.activeNetworkInfo?.isConnected == true
}

/** Shows the given child of the animator; a view that is not its child changes nothing. */
fun ViewAnimator.showView(child: View?) {
    val index = indexOfChild(child)
    if (index >= 0 && index != displayedChild) displayedChild = index
}

/** Navigates only while attached and when the current destination knows the action. */
fun Fragment.navigate(directions: NavDirections) {
    if (!isAdded) return
    val controller = NavHostFragment.findNavController(this)
    if (controller.currentDestination?.getAction(directions.actionId) != null) {
        controller.navigate(directions)
    }
}

fun <T> Fragment.safeNavigateTo(actions: T, block: T.() -> NavDirections) = navigate(actions.block())

fun File.childDirectory(name: String): File = File(this, name).apply { mkdirs() }

/** Copies source into this file. */
fun File.copy(source: File): Result<File> = runCatching { source.copyTo(this, overwrite = true) }

/** This file, or the first "name (n).ext" beside it that does not exist yet. */
fun File.uniqueFile(): File {
    if (!exists()) return this
    var n = 1
    var candidate: File
    do {
        val name = if (extension.isEmpty()) "$nameWithoutExtension ($n)" else "$nameWithoutExtension ($n).$extension"
        candidate = File(parentFile, name)
        n++
    } while (candidate.exists())
    return candidate
}

/** Equal spacing around every item. */
class SpacingItemDecoration private constructor(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = spacing / 2
        outRect.set(half, half, half, half)
    }

    companion object {
        fun create(spacingPx: Float) = SpacingItemDecoration(spacingPx.roundToInt())
    }
}
