/*
 * A full-screen dialog lets the user choose a photo from the gallery or take one with the camera,
 * and shows an interstitial ad before either source opens. Both result launchers are registered in
 * onCreate. Their results go through navigateToResult, which passes the URI string and a camera
 * flag to the navigation_first destination and then dismisses the dialog. The activity-scoped
 * FaceSwapViewModel supplies the config keys that are handed to the camera activity.
 */
package com.lib.module.transformationaging.fragments

import app.media.ActivityUtils
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.helper.ads.library.core.utils.AdUtils as InterstitialHelper
import com.lib.module.transformationaging.AgingMainActivity
import databinding.AgingMainBinding
import app.media.NavigationUtils
import resources.R
import viewmodel.FaceSwapViewModel

class AgingMainFragment : DialogFragment(), View.OnClickListener {

	private var _binding: AgingMainBinding? = null
	/**
	 * Valid only between onCreateView and onDestroyView; reading it outside that window throws
	 * because _binding is null.
	 */
	private val binding get() = _binding!!

	private val viewModel: FaceSwapViewModel by activityViewModels()

	private var galleryLauncher: ActivityResultLauncher<String>? = null
	private lateinit var resultLauncher: ActivityResultLauncher<Intent>

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Launchers have to be registered before the fragment is started, which is why they are
		// set up here and not in a click handler.
		galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
			onImagePicked(uri)
		}
		resultLauncher = registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { result ->
			val uriString = result.data?.getStringExtra("result_uri")
			// If the camera activity returns no data or no "result_uri" extra, uriString is null,
			// so nothing navigates, but the dialog is still dismissed.
			navigateToResult(uriString, true)
			dialog?.dismiss()
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return Dialog(requireContext(), android.R.style.Theme_NoTitleBar_Fullscreen)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		_binding = AgingMainBinding.inflate(inflater, container, false)
		binding.relativeLayout5.setOnClickListener(this)
		binding.imagerela.setOnClickListener(this)
		binding.btngallery.setOnClickListener(this)
		binding.ivCapture.setOnClickListener(this)
		binding.agingBack.setOnClickListener { onBackClicked(it) }
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onClick(view: View?) {
		when (view?.id) {
			// These two views open the gallery once the ad flow calls back, and are tracked under
			// the gallery placement name.
			binding.relativeLayout5.id, binding.ivCapture.id -> {
				val activity = activity
				if (ActivityUtils.isAlive(activity) && activity is AgingMainActivity) {
					InterstitialHelper.showInterstitialAd(
						activity,
						activity.configKeys?.getInterstitialEnableKey(),
						"make_me_old_btn_gallery"
					) { openGallery() }
				}
			}

			// These two views open the camera activity once the ad flow calls back.
			binding.imagerela.id, binding.btngallery.id -> {
				val activity = activity
				if (ActivityUtils.isAlive(activity) && activity is AgingMainActivity) {
					InterstitialHelper.showInterstitialAd(
						activity,
						activity.configKeys?.getInterstitialEnableKey(),
						"make_me_old_btn_camera"
					) { openCamera() }
				}
			}
		}
	}

	private fun navigateToResult(uri: String?, isCamera: Boolean) {
		// A null URI skips navigation and goes to onEmptyUri; a missing nav controller also leaves
		// the screen unchanged.
		uri?.let {
			val bundle = bundleOf(
				"photo_uri" to it,
				"is_camera" to isCamera
			)
			NavigationUtils.findNavControllerSafely(this, R.id.navigation_main)?.navigate(R.id.navigation_first, bundle)
		} ?: onEmptyUri()
	}

	private fun onImagePicked(uri: Uri?) {
		navigateToResult(uri?.toString(), false)
		dialog?.dismiss()
	}

	private fun onBackClicked(view: View) {
		val activity = activity
		// Back finishes the whole hosting activity rather than only dismissing this dialog.
		if (ActivityUtils.isAlive(activity) && activity is Activity) {
			activity.finish()
		}
	}

	private fun onEmptyUri() {
		// No image was delivered; nothing to do
	}

	private fun openCamera() {
		// FireBase Event
		Firebase.analytics.logEvent("select_camera", null)
		val bundle = Bundle()
		bundle.putString("camera_event", "module")
		// The config keys travel as a Parcelable extra so the camera activity receives the same
		// settings as this module.
		bundle.putParcelable("configKeys", viewModel.getConfigKeys())

		val intent = Intent(requireContext(), HDCameraMainActivity::class.java)
		intent.putExtras(bundle)

		resultLauncher.launch(intent)
	}

	private fun openGallery() {
		// The image MIME filter limits the picker to images; a cancelled pick delivers a null URI
		// to onImagePicked.
		galleryLauncher?.launch("image/*")
	}


}
