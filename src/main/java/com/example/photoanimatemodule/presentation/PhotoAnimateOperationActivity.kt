/*
 * Hosts the photo-animate navigation graph and picks the screen to show from the Intent extras it
 * was started with. The companion launchers build those Intents: one carries a "direct" status
 * string, one an image uri, and one a "QUEUE" operation flag with optional deeplink data. onCreate
 * reads the config keys first, so the view model and the banner ad can use them. It then reads the
 * extras in a fixed order and navigates to match. Fragments read imageUri and configKeys back from
 * this activity.
 */
package com.example.photoanimatemodule.presentation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.apibackend.data.ApiBackendDeeplinkData
import com.example.photoanimatemodule.PhotoAnimateMainActivity
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleActivityPhotoAnimateOperationBinding
import com.helper.ads.library.core.utils.AdUtils as AdsHelper
import com.helper.ads.library.core.utils.ConfigKeys
import app.queue.QueueStatus
import deeplink.DeeplinkUtils
import ui.photoanimate.PhotoAnimateViewModel
import photoanimate.PhotoAnimateHost
import photoanimate.R
import base.BaseBindingActivity

internal class PhotoAnimateOperationActivity :
    BaseBindingActivity<PhotoAnimateModuleActivityPhotoAnimateOperationBinding>(PhotoAnimateModuleActivityPhotoAnimateOperationBinding::inflate),
    PhotoAnimateHost {

    companion object Launcher {

        /**
         * The "direct" value is read by onCreate. Only "time_out", "failed", "in_progress" and
         * "done" lead to a status screen; any other string leaves the user on the queue group
         * screen.
         */
        fun start(activity: Activity, configKeys: ConfigKeys?, remoteKeys: ApiBackendRemoteKeys?, type: String) {
            val intent: Intent = Intent(
                activity,
                PhotoAnimateOperationActivity::class.java
            )
            intent.putExtra("configKeys", configKeys)
            intent.putExtra("remoteKeys", remoteKeys)
            intent.putExtra("direct", type)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * startActivities stacks the Intents in array order, so the main activity sits under the
         * queue screen and becomes visible when this activity finishes.
         */
        fun startWithMain(activity: Activity, configKeys: ConfigKeys?, remoteKeys: ApiBackendRemoteKeys?, data: ApiBackendDeeplinkData?) {
            activity.startActivities(
                arrayOf(
                    PhotoAnimateMainActivity.createIntent(activity, configKeys, remoteKeys),
                    createQueueIntent(activity, configKeys, data)
                )
            )
        }

        fun startWithImage(
            activity: Activity,
            configKeys: ConfigKeys?,
            remoteKeys: ApiBackendRemoteKeys?,
            uriImage: String
        ) {
            val intent = Intent(
                activity,
                PhotoAnimateOperationActivity::class.java
            )
            intent.putExtra("configKeys", configKeys)
            intent.putExtra("remoteKeys", remoteKeys)
            intent.putExtra("uri_image", uriImage)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }

        /**
         * onCreate looks for the "QUEUE" operation extra to make the queue group the start
         * destination. The deeplink extra is added only when data is non-null.
         */
        fun createQueueIntent(activity: Activity, configKeys: ConfigKeys?, data: ApiBackendDeeplinkData?): Intent {
            val intent = Intent(
                activity,
                PhotoAnimateOperationActivity::class.java
            )
            intent.putExtra("configKeys", configKeys)
            data?.let {
                intent.putExtra("KEY_API_BACKEND_DEEPLINK_DATA", data)
            }
            intent.putExtra("EXTRA_KEY_OPERATION", "QUEUE")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            return intent
        }
    }

    override var configKeys: ConfigKeys? = null
    override var remoteKeys: ApiBackendRemoteKeys? = null
    private val viewModel: PhotoAnimateViewModel by viewModels()

    /**
     * Reads the module style attribute from the current theme and falls back to the module's
     * default theme when it is unset. Passing true to applyStyle lets its values replace ones
     * already set. The TypedArray is recycled after the read.
     */
    override fun applyTheme() {
        super.applyTheme()
        val typedArray =
            obtainStyledAttributes(null, R.styleable.PhotoAnimateModuleStyle)
        val themeResId = typedArray.getResourceId(
            R.styleable.PhotoAnimateModuleStyle_photo_animate_module_style,
            R.style.photo_animate_module_PhotoAnimateTheme
        )
        theme.applyStyle(themeResId, true)
        typedArray.recycle()
    }

    /**
     * This is lazy so the fragment lookup waits until first use, after super.onCreate has inflated
     * the layout that holds the NavHostFragment. The cast throws if that container holds a
     * fragment of another type.
     */
    private val navController: NavController by lazy {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.photo_animate_fragment_container) as NavHostFragment
        navHostFragment.navController
    }
    var imageUri: String? = null

    /**
     * The status screen is chosen from the enum constant's name string, not from the enum itself.
     */
    fun navigateToStatus(responseStatus: QueueStatus) {
        val directions = PhotoAnimateStatusActions.fromStatus(responseStatus.name)
        navController.navigate(directions)
    }

    /**
     * Each call inflates a fresh graph. Setting it on the controller replaces the current graph
     * and back stack and shows the new start destination.
     */
    private fun setStartDestination(destinationId: Int) {
        val navGraph = navController.navInflater.inflate(R.xml.photo_animate_nav_graph)
        navGraph.setStartDestination(destinationId)
        navController.graph = navGraph
    }

    /**
     * On the preview and queue list screens, back closes the whole activity instead of popping one
     * screen.
     */
    override fun onBackPressed() {
        if (navController.currentDestination?.id == R.id.photoAnimatePreviewFragment ||
            navController.currentDestination?.id == R.id.photoAnimateQueueListFragment
        ) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before attachAd, because the banner reads its enable key through
        // viewModel.configKeys.
        configKeys = intent.extras?.let { BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java) }
        viewModel.configKeys = configKeys

        AdsHelper.attachAd(this) {
            banner(
                binding.layoutAds,
                viewModel.configKeys?.bannerEnableKey
            )
        }

        // Opening the queue group first puts it under the status screen in the back stack. For
        // example, "failed" leaves queue group → FAILED status.
        intent.getStringExtra("direct")?.let {
            navController.navigate(R.id.photoAnimateQueueGroupFragment)
            when (it) {
                "time_out" -> navigateToStatus(QueueStatus.TIME_OUT)
                "failed" -> navigateToStatus(QueueStatus.FAILED)
                "in_progress" -> navigateToStatus(QueueStatus.IN_PROGRESS)
                "done" -> navigateToStatus(QueueStatus.COMPLETED)
            }
        }
        // imageUri is read here and later used by the preview fragment to load the image and build
        // its next navigation.
        remoteKeys = intent.extras?.let { BundleCompat.getParcelable(it, "remoteKeys", ApiBackendRemoteKeys::class.java) }
        imageUri = intent.getStringExtra("uri_image")
        // On the queue path the graph is reset to start at the queue group, and any deeplink data
        // found by DeeplinkUtils adds a further navigation on top. With no data, the queue group
        // stays the visible screen.
        intent.getStringExtra("EXTRA_KEY_OPERATION")?.let {
            if (it == "QUEUE") {
                val data = DeeplinkUtils.getDeeplinkData(this)
                setStartDestination(R.id.photoAnimateQueueGroupFragment)
                if (data != null) {
                    val directions = PhotoAnimateStatusActions.fromDeeplink(data.deeplink)
                    navController.navigate(directions)
                }

            }
        }

        // Logs each destination change with its arguments, for debugging only.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            Log.d(
                "retrieve",
                "controller = [" + controller + "], destination = [" + destination + "], arguments = [" + arguments + "]"
            )
        }
    }
}
