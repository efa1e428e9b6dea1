/*
 * Shows the user's source image next to the generated result, both read from the hosting
 * AgingMainActivity, and lets the user go back or continue. Pressing next first runs the
 * interstitial flow through AdUtils, using the activity's config keys. Only the ad callback
 * triggers navigation to the final screen. The view binding exists only between onCreateView and
 * onDestroyView, so all view access stays inside that window.
 */
package com.lib.module.transformationaging.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.media.ActivityUtils
import com.bumptech.glide.Glide
import com.lib.module.transformationaging.AgingMainActivity
import databinding.AgingCompareBinding
import helpers.CommonUtils
import res.R

class AgingCompareFragment : Fragment() {

    private var _binding: AgingCompareBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView has
     * cleared the field.
     */
    private val binding get() = _binding!!


    private fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun showInterstitialThenNavigate() {
        val activity = activity
        // When the activity is not alive or is not an AgingMainActivity, the method returns
        // without navigating, so the next button then has no effect.
        if (!ActivityUtils.isAlive(activity)) return
        if (activity is AgingMainActivity) {
            // The keys can be null, and in that case a null interstitial enable key is passed to
            // AdUtils.
            val keys = activity.getConfigKeys()
            com.helper.ads.library.core.utils.AdUtils.showInterstitial(
                activity,
                keys?.interstitialEnableKey,
                "show_compare"
            ) {
                // Navigation runs inside the ad completion callback, so the final screen opens
                // only after the interstitial flow reports back.
                navigateToFinal()
            }
        }

    }

    private fun navigateToFinal() {
        // The controller is looked up through R.id.navigation_compare; if none is found, the
        // navigate call is skipped silently.
        val navController = CommonUtils.findNavControllerOrNull(this, R.id.navigation_compare)
        navController?.navigate(R.id.agingAction_agingcomparefragment_to_agingfinalfragment)

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AgingCompareBinding.inflate(inflater, container, false)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnClickListener {
            navigateUp()
        }
        binding.nextButton.setOnClickListener {
            showInterstitialThenNavigate()
        }

        val activity = activity
        if (!ActivityUtils.isAlive(activity)) return
        if (activity is AgingMainActivity) {

            Glide.with(binding.originalImage).load(activity.getSourceImage())
                .into(binding.originalImage)

            Log.d("final_image_uri", "" + activity.getFinalImageUri())

            // The stored result is a string converted to a Uri, and a null string gives Glide a
            // null model.
            Glide.with(binding.resultImage)
                .load(activity.getFinalImageUri()?.toUri())
                .into(binding.resultImage)

        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the destroyed view hierarchy be released while the fragment
        // itself stays alive.
        _binding = null
    }
}
