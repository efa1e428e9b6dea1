/*
 * Hosts the module's navigation graph under a banner ad and exposes the launch extras, read
 * lazily, to its fragments. start and startQueue write those extras. onCreate routes on two
 * extras. "direct" opens the queue group and then a status screen. The "QUEUE" operation makes the
 * queue group the graph's start and may open the queue list from deeplink data. applyTheme
 * overlays the module theme. Back press closes the activity on the preview, queue list and result
 * screens.
 */
package lib.module.faceswap.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import base.BaseBindingActivity
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.AdUtils
import com.helper.ads.library.core.utils.ConfigKeys
import deeplink.DeeplinkUtils
import androidx.core.os.BundleCompat
import lib.module.faceswap.R
import app.galberio.binding.GalbeRioOperationBinding as FaceSwapModuleActivityFaceSwapOperationBinding
import lib.module.galberio.presentation.GalbeRioQueueListActions
import lib.module.galberio.presentation.GalbeRioQueueStatusActions
import app.queue.QueueStatus

class GalbeRioOperationActivity :
    BaseBindingActivity<FaceSwapModuleActivityFaceSwapOperationBinding>(FaceSwapModuleActivityFaceSwapOperationBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The banner container is taken from the binding before attachAd. Its callback passes
        // bannerEnableKey, which is null when configKeys is null.
        val container = binding.layoutAds
        AdUtils.attachAd(this) {
            showBanner(container, configKeys?.bannerEnableKey)
        }
        // Opened from a queue notification: jump to the queue screen and show the reported status
        val direct = intent.getStringExtra("direct")
        // Any value other than the four listed still navigates to the queue group but shows no
        // status. Both this branch and the "QUEUE" branch below can run for the same intent.
        direct?.let {
            navController.navigate(R.id.galbeRioQueueGroupFragment)
            when (it) {
                "done" -> {
                    showStatus(QueueStatus.COMPLETED)
                }
                "failed" -> {
                    showStatus(QueueStatus.FAILED)
                }
                "in_progress" -> {
                    showStatus(QueueStatus.IN_PROGRESS)
                }
                "time_out" -> {
                    showStatus(QueueStatus.TIME_OUT)
                }
            }
        }
        val key = intent.getStringExtra(
            "EXTRA_KEY_OPERATION"
        )
        // The graph is reset before the deeplink navigation, so the queue group is the start
        // destination under the list. Without deeplink data only the reset happens.
        if (key == "QUEUE") {
            val data = DeeplinkUtils.getDeeplinkData(this)
            navigateToStart(R.id.galbeRioQueueGroupFragment)
            data?.run {
                navController.navigate(GalbeRioQueueListActions.toResult(data.deeplink))
            }
        }
        // Registered after the initial navigation in onCreate. It only logs each change under the
        // "retrieve" tag.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            logDestinationChange(controller, destination, arguments)
        }
    }

    /**
     * Read under ConfigKeys.CREATOR.extraKey, the same key that start and startQueue write. It is
     * null when the intent has no extras.
     */
    val configKeys: ConfigKeys? by lazy {
        intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.CREATOR.extraKey, ConfigKeys::class.java) }
    }
    /**
     * Only start writes this extra, so it is null when the activity was opened through startQueue.
     */
    val imageUri: String? by lazy {
        intent.getStringExtra(
            "EXTRA_KEY_URI_IMG"
        )
    }
    /**
     * start may put a null projectId, and getStringExtra then returns null, so the literal
     * fallback also covers that case.
     */
    val projectId: String by lazy {
        intent.getStringExtra(
            "EXTRA_KEY_PROJECT_ID"
        ) ?: "YOUR_PROJECT_ID"
    }
    val remoteKeys: ApiBackendRemoteKeys? by lazy {
        intent.extras?.let { BundleCompat.getParcelable(it, "KEY_REMOTE_KEYS", ApiBackendRemoteKeys::class.java) }
    }

    /**
     * Resolved on first use, in onCreate. This requires face_swap_fragment_container to hold a
     * NavHostFragment.
     */
    private val navController: NavController by lazy {
        val navHostFragment = supportFragmentManager.findFragmentById(
            R.id.face_swap_fragment_container
        )
        (navHostFragment as NavHostFragment).navController
    }

    override fun applyTheme() {
        super.applyTheme()
        // The attributes come from the current theme because the AttributeSet is null.
        // GalbeRioModuleTheme is used when GalbeRioTheme is unset.
        val typedArray = obtainStyledAttributes(
            null,
            R.styleable.GalbeRioThemeStyle
        )
        val themeId = typedArray.getResourceId(
            R.styleable.GalbeRioThemeStyle_GalbeRioTheme,
            R.style.GalbeRioModuleTheme
        )
        // force=true lets the chosen style override attributes the base theme already set.
        this.theme.applyStyle(
            themeId,
            true
        )
        // Recycled only after the resource id has been read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle()
    }

    fun showStatus(responseStatus: QueueStatus) {
        // The status reaches the destination as the enum constant's name string, for example
        // "COMPLETED".
        navController.navigate(GalbeRioQueueStatusActions.toQueue(responseStatus.name))
    }

    companion object {
        /**
         * setFlags replaces any existing flags with FLAG_ACTIVITY_NEW_TASK. startQueue sets no
         * flags.
         */
        fun start(
            activity: Activity,
            configKeys: ConfigKeys?,
            projectId: String?,
            remoteKeys: ApiBackendRemoteKeys?,
            uriImage: String
        ) {
            val intent = Intent(activity, GalbeRioOperationActivity::class.java)
            intent.putExtra(ConfigKeys.CREATOR.extraKey, configKeys)
            intent.putExtra("KEY_REMOTE_KEYS", remoteKeys)
            intent.putExtra("EXTRA_KEY_URI_IMG", uriImage)
            intent.putExtra("EXTRA_KEY_PROJECT_ID", projectId)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /** Opens the queue group, where the module's requests wait in their status lists. */
        fun startQueue(activity: Activity, configKeys: ConfigKeys?, projectId: String?, remoteKeys: ApiBackendRemoteKeys?) {
            activity.startActivity(
                Intent(activity, GalbeRioOperationActivity::class.java)
                    .putExtra(ConfigKeys.CREATOR.extraKey, configKeys)
                    .putExtra("KEY_REMOTE_KEYS", remoteKeys)
                    .putExtra("EXTRA_KEY_PROJECT_ID", projectId)
                    .putExtra("EXTRA_KEY_OPERATION", "QUEUE")
            )
        }
    }

    override fun onBackPressed() {
        // On these three destinations back finishes the whole activity instead of popping.
        // Everywhere else the default back handling runs.
        if (navController.currentDestination?.id == R.id.galbeRioPreviewFragment ||
            navController.currentDestination?.id == R.id.galbeRioQueueListFragment ||
            navController.currentDestination?.id == R.id.galbeRioResultFragment
        ) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    private fun logDestinationChange(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        Log.d(
            "retrieve",
            "controller = [$controller], destination = [$destination], arguments = [$arguments]"
        )
    }

    // Reloads the nav graph with the given destination as its start
    private fun navigateToStart(startDestination: Int) {
        // A fresh graph is inflated each time. Assigning it replaces the current graph, so the
        // controller restarts at the new start destination.
        val navGraph =
            navController.navInflater.inflate(R.xml.face_swap_module_nav_graph)
        navGraph.setStartDestination(startDestination)
        navController.graph = navGraph
    }
}
