/*
 * The screen shows the finished image whose URI arrives in the "finalImageUri" argument, decoding
 * it from the content resolver into a bitmap. The back button returns to the main destination.
 * Save first stores the URI string on the hosting AgingMainActivity and then navigates to the
 * compare screen.
 */
package com.lib.module.transformationaging.fragments

import app.media.ActivityUtils
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lib.module.transformationaging.AgingMainActivity
import databinding.AgingThirdBinding
import java.io.FileNotFoundException
import java.io.IOException
import app.media.NavigationUtils
import resources.R

class AgingThirdFragment : Fragment() {

	private var _binding: AgingThirdBinding? = null
	private val binding get() = _binding!!


	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = AgingThirdBinding.inflate(inflater, container, false)

		return binding.root
	}
	// Navigasyon işlemi
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// With no argument, decoding is skipped and the image view keeps its layout default.
		val uri: Uri? = arguments?.getParcelable("finalImageUri")
		if (uri != null) {
			try {
				val inputStream = requireContext().contentResolver.openInputStream(uri)
				// decodeStream returns null for data it cannot decode, which leaves the view
				// without a bitmap and does not throw.
				val bitmap = BitmapFactory.decodeStream(inputStream)
				binding.imgFinalImage.setImageBitmap(bitmap)
				inputStream?.close()
			} catch (e: FileNotFoundException) {
				Log.e("AgingThirdFragment", "Dosya bulunamadı: $uri", e)
			} catch (e: IOException) {
				Log.e("AgingThirdFragment", "Dosya okunurken hata oluştu: $uri", e)
			}
		}

		binding.agingBack.setOnClickListener {
			// A null nav controller makes the tap a no-op.
			val navController = NavigationUtils.findNavControllerSafely(this, R.id.navigation_third)
			navController?.navigate(R.id.agingAction_navigation_third_to_navigation_main)
		}
		binding.savebutton.setOnClickListener {

			val activity = activity
			// Nothing is stored and no navigation happens unless the host is a live
			// AgingMainActivity.
			if (ActivityUtils.isAlive(activity) && activity is AgingMainActivity) {
				activity.setFinalImageUri(uri.toString())
				Log.d("final_image_uri", uri.toString())

				val navController = NavigationUtils.findNavControllerSafely(this, R.id.navigation_third)
				navController?.navigate(R.id.agingAction_navigation_third_to_agingcomparefragment)
			}
		}

	}
}
