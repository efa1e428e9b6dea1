/*
 * Lets a subclass get an image either from the in-app camera activity or from the system photo
 * picker, and hands the result to onImageSelected as a Uri. Both result launchers are created when
 * the fragment is constructed, and each one routes its result through its own handler before the
 * image reaches the subclass. openCamera and openGallery start the two flows. Each also logs an
 * analytics event whose name is built from the subclass's screenName.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import base.BaseBindingFragment
import app.galberio.GalbeRioViewModel
import media.Analytics
import app.media.isAlive
import com.velberel.module.hdcamerapro.HDCameraMainActivity

abstract class BaseImagePickerFragment<VB : ViewBinding>(
    private val inflateFactory: (LayoutInflater) -> VB
) : BaseBindingFragment<VB>(inflateFactory) {

    private val viewModel: GalbeRioViewModel by viewModels()

    companion object {
        const val resultUriKey = "result_uri"
    }

    /**
     * Both launchers are set up as field initializers, so they are registered during construction,
     * because the Activity Result API requires registration before the fragment is created.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onCameraResult(it) }
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { onGalleryResult(it) }

    private fun onCameraResult(result: ActivityResult) {
        // The camera activity returns the image location as a string extra under resultUriKey. A
        // cancelled result or a missing extra gives null, and then nothing is reported.
        val uri = result.data?.getStringExtra(resultUriKey)
        if (uri != null) {
            Log.d(resultUriKey, uri)
            onImageSelected(Uri.parse(uri))
        }
    }

    private fun onGalleryResult(uri: Uri?) {
        if (uri != null) {
            val activity = activity
            if (isAlive(activity) && activity is Activity) {
                // Grants the app's own package read access to the picked Uri before passing it on.
                // If the activity is no longer alive, the pick is dropped silently.
                activity.grantUriPermission(activity.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                onImageSelected(uri)
            }
        }
    }

    fun openCamera() {
        // For a screenName of "home", the event logged here is "home_camera_button".
        Analytics.logEvent("${screenName}_camera_button")
        val bundle = Bundle()
        bundle.putString("camera_event", "module")
        // The view model's configKeys are passed on to the camera activity as a parcelable extra.
        bundle.putParcelable("configKeys", viewModel.configKeys)
        val activity = activity
        if (isAlive(activity) && activity is Activity) {
            val intent = Intent(activity, HDCameraMainActivity::class.java)
            intent.putExtras(bundle)
            cameraLauncher.launch(intent)
        }
    }

    fun openGallery() {
        Analytics.logEvent("${screenName}_gallery_button")
        galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }


    /**
     * Used as the prefix of the analytics event names logged by openCamera and openGallery.
     */
    abstract val screenName: String
    abstract fun onImageSelected(uri: Uri)
}
