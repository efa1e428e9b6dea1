/*
 * Lets the user pick a source image from the system photo picker or from the HD camera screen,
 * then hands its URI string to the preview destination through SelectionActions. Two result
 * launchers are registered before the fragment starts, as the Activity Result API requires: the
 * gallery launcher at construction and the camera launcher in onCreate. Camera and gallery clicks
 * log an event, then launch inside the callback of showInterstitial. That call is gated by the
 * interstitial key taken from the host activity.
 */
package lib.module.cartonifymodule.presentation

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import base.BaseBindingFragment
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.helper.ads.library.core.utils.showInterstitial
import common.ActivityAwareApplication
import media.Analytics as AnalyticsTracker
import common.InitTracker
import app.media.NavigationUtils
import com.helper.ads.library.core.utils.isAlive as isValid
import app.util.runIfAttached
import app.databinding.FragmentSelectionBinding as CartonifyFragmentSelectionBinding

class CartonifyFragmentSelection : BaseBindingFragment<CartonifyFragmentSelectionBinding>(
    CartonifyFragmentSelectionBinding::inflate
) {

    /**
     * Resolved on first use from the host activity. It stays null when the host is not a
     * CartonifyMainActivity, and that null is passed on to the ad and camera calls.
     */
    private val configKeys by lazy {
        (activity as? CartonifyMainActivity)?.configKeys
    }

    // Activity Result Launcher
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    /**
     * Registered in a field initializer, so registration happens before onCreate. A cancelled pick
     * gives a null uri and leaves the screen unchanged.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // Grant this app read access to the picked image
                runIfAttached { context ->
                    context.grantUriPermission(
                        context.packageName,
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    );

                };
                NavigationUtils.navigate(this@CartonifyFragmentSelection,
                    SelectionActions.create(uri.toString())
                );

            }
        }


    override fun setupViews(): CartonifyFragmentSelectionBinding? {
        binding?.apply {
            btnCamera.setOnClickListener(::onCameraClicked)
            btnGallery.setOnClickListener(::onGalleryClicked)
            imgBack.setOnClickListener(::onBackClicked)
        };

        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val filePath = result.data?.getStringExtra("result_uri")
                if (filePath != null) {
                    Log.d("uri_result", filePath)
                    NavigationUtils.navigate(
                        this,
                        SelectionActions.create(filePath)
                    );

                }
            }


        // When the host is an AppCompatActivity that InitTracker does not yet report as
        // initialized, the application is told the activity is ready, provided it implements
        // ActivityAwareApplication.
        activity?.takeIf { it.isValid() }?.let { act ->
            val compatActivity = act as? AppCompatActivity;
            if (compatActivity != null && !InitTracker.isInitialized(compatActivity)) {
                (compatActivity.application as? ActivityAwareApplication)?.onActivityReady(compatActivity)
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.logScreen("cartonify_selection_screen")
    }

    private fun onCameraClicked(view: View) {
        AnalyticsTracker.logEvent("cartonify_selection_screen_camera_button")
        showInterstitial(configKeys?.interstitialEnableKey, "cartonify_module_camera_click") {
            launchCamera()
        }
    }

    private fun launchCamera() {
        // The extras mark the launch as coming from this module and forward the config keys to the
        // camera screen.
        val bundle: Bundle = Bundle().apply {
            putString("camera_event", "module")
            putParcelable("configKeys", configKeys)
        }

        // Nothing is launched when there is no activity or it is no longer alive.
        activity?.takeIf { it.isValid() }?.let { ctx ->
            val intent = Intent(ctx, HDCameraMainActivity::class.java).apply {
                putExtras(bundle)
            }
            resultLauncher.launch(intent)
        }
    }

    private fun onGalleryClicked(view: View) {
        AnalyticsTracker.logEvent("cartonify_gallery_button")
        showInterstitial(configKeys?.interstitialEnableKey, "cartonify_module_gallery_click") {
            launchGallery()
        }
    }

    private fun launchGallery() {
        galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun onBackClicked(view: View) {
        AnalyticsTracker.logEvent("cartonify_selection_screen_back_button")
        activity?.takeIf { it.isValid() }?.let { ctx ->
            ctx.finish()
        }
    }
}
