/*
 * Shows the user's uploaded image next to a list of template items, and once the user picks a
 * template, moves on to the loading screen after an ad. Tapping an item previews it and reveals
 * the done buttons. Tapping done picks the ad flow from adType: interstitial or rewarded. Every ad
 * path ends in saveAndNavigate, which stores the item in the activity-scoped UploadViewModel and
 * then navigates. The item list comes from that view model's stateFlow, filled in onCreate, and
 * rewarded ads are preloaded in onViewCreated with their status pushed into adViewModel.
 */
package lib.module.faceswap.presentation

import ui.adapter.ItemSelectionAdapter as FaceSwapItemAdapter
import ads.AdEligibilityChecker
import loader.RewardedAdLoader
import loader.AdProvider
import loader.RewardedStatus
import ads.AdType
import ads.AdTypeBuilder
import ads.AdViewModel
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.RewardedAccess
import com.helper.ads.library.core.utils.RewardedDialogHelper
import com.helper.ads.library.core.utils.SpacingItemDecoration
import com.helper.ads.library.core.utils.isAlive
import com.helper.ads.library.core.utils.isOnline
import com.helper.ads.library.core.utils.safeNavigateTo
import com.helper.ads.library.core.utils.showInterstitial
import com.helper.ads.library.core.utils.showView
import common.R as CommonR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lib.module.faceswap.R
import app.galberio.binding.AdjustmentFragmentBinding as FaceSwapModuleFragmentFaceSwapAdjustmentFragmentBinding
import lib.module.galberio.presentation.GalbeRioAdjustmentActions
import model.ComposeAssetItem as FaceSwapItem
import rewarded.RewardedAdUnit
import shared.FaceSwapAdjustmentFragmentArgs
import xd.UploadViewModel
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class GalbeRioAdjustmentFragment :
    BaseBindingFragment<FaceSwapModuleFragmentFaceSwapAdjustmentFragmentBinding>(FaceSwapModuleFragmentFaceSwapAdjustmentFragmentBinding::inflate) {

    // ---------------- ViewModels ----------------
    val adViewModel by viewModels<AdViewModel>()
    /**
     * Activity-scoped, so the loaded results and the chosen item are shared with other fragments
     * of the same activity.
     */
    private val resultViewModel by activityViewModels<UploadViewModel>()
    val args by navArgs<FaceSwapAdjustmentFragmentArgs>()

    // ---------------- Dimensions ----------------
    private val strokeWidthPx by lazy { resources.getDimension(CommonR.dimen.dp_2).toInt() }
    private val itemSpacingPx by lazy { resources.getDimension(CommonR.dimen.dp_8) }
    private val cornerRadiusPx by lazy { resources.getDimension(CommonR.dimen.dp_10).toInt() }

    // ---------------- Adapter ----------------
    private val adapter = FaceSwapItemAdapter {
        binding?.btnDoneTop?.visibility = View.VISIBLE
        binding?.btnDoneBottom?.visibility = View.VISIBLE
        binding?.imgContainer?.strokeWidth = 0
        binding?.switcher?.showView(binding?.selectedImg)
        binding?.selectedImg?.let { imageView ->
            Glide.with(this@GalbeRioAdjustmentFragment)
                .load(it.imageUrl)
                .into(imageView)
        }
    }

    /**
     * Derived from the adapter's current list rather than stored, so it is null when nothing is
     * selected or the list is empty.
     */
    val selectedItem: FaceSwapItem? get() = adapter.currentList.firstOrNull { it.isSelected }

    private fun launchDelayedNavigation() {
        // Reads the view model's item, not the adapter's, so saveAndNavigate must store it first;
        // a missing url or name means no navigation at all.
        val templateUrl = resultViewModel.selectedItem?.imageUrl ?: return
        val templateName = resultViewModel.selectedItem?.name ?: return
        // Tied to the view lifecycle, so if the view is destroyed during the 250 ms delay the
        // navigation never happens.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            delay(250)
            // Navigation has to run on the main thread
            launch(Dispatchers.Main) {
                this@GalbeRioAdjustmentFragment.safeNavigateTo(GalbeRioAdjustmentActions) {
                    toLoading(args.imageUri, templateUrl, templateName)
                }
            }
        }
    }


    // ---------------- Ads ----------------

    private fun showRewardedAd() {
        val activity = activity
        // Returns silently unless the activity is alive and is GalbeRioOperationActivity, whose
        // configKeys drive the checks below.
        if (!activity.isAlive() || activity !is GalbeRioOperationActivity) return
        // Eligible users skip the ad and save at once; otherwise the dialog callback saves only on
        // true, and if the application is not a RewardedDialogHelper nothing happens.
        if (AdEligibilityChecker().isEligible(activity.configKeys)) {
            saveAndNavigate()
        } else if (activity.application is RewardedDialogHelper) {
            (activity.application as RewardedDialogHelper).showRewardedDialog(activity, null, "rewarded_ad_face_swap") {
                if (it) {
                    saveAndNavigate()
                }
            }
        }
    }

    fun showInterstitialAd() {
        val activity = activity
        if (activity.isAlive() && activity is GalbeRioOperationActivity) {
            // saveAndNavigate is the completion callback, so the result screen opens only after
            // the interstitial flow finishes.
            showInterstitial(
                activity,
                activity.configKeys?.getInterstitialEnableKey(),
                "face_swap_done_click",
            ) { saveAndNavigate() }
        }
    }

    fun requestRewardedAd() {
        val activity = activity
        if (activity.isAlive() && activity is AppCompatActivity) {
            // Online goes to showRewardedAd; offline still does if RewardedAccess is granted;
            // otherwise the application is told the rewarded ad is unavailable.
            if (activity.application.isOnline()) showRewardedAd()
            else if (RewardedAccess.isGranted(activity)) showRewardedAd()
            else (activity.application as AdsApplicationListener).onRewardedUnavailable(activity)
        }
    }

    fun loadRewardedAd() {
        val activity = activity
        if (activity.isAlive() && activity is GalbeRioOperationActivity) {
            // Only a RewardedAdUnit result starts loading; any other result leaves adViewModel
            // untouched.
            val adProvider = AdProvider(activity) { saveAndNavigate() }
            val result = adProvider.create(activity.configKeys)
            if (result is RewardedAdUnit) {
                adViewModel.updateState(RewardedStatus.Loading)

                Log.d("RewardedStatus", "Loading")

                RewardedAdLoader(
                    activity,
                    viewLifecycleOwner,
                    15L,
                    result,
                ).start {
                    // Each status the loader reports replaces the state held in adViewModel.
                    adViewModel.updateState(it)
                }
            }
        }
    }

    fun saveAndNavigate() {
        // Without a selection, neither the view model nor navigation is touched.
        val selectedItem = selectedItem ?: return
        resultViewModel.selectedItem = selectedItem
        launchDelayedNavigation()
    }

    // ---------------- UI Logic ----------------
    private fun onDoneClicked() {
        // selectedItem only ever holds an item whose isSelected is true, so this is null exactly
        // when nothing is selected.
        if (selectedItem?.isSelected == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.face_swap_module_no_selection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Ad types other than INTERS and REWARDED do nothing, so done then neither saves nor
        // navigates.
        when (adType) {
            AdType.INTERS -> showInterstitialAd()
            AdType.REWARDED -> requestRewardedAd()
            else -> {}
        }
    }

    // ---------------- Lifecycle ----------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        // Loads results at creation so stateFlow has items to fill the list; skipped for any other
        // activity type.
        if (activity.isAlive() && activity is GalbeRioOperationActivity)
            resultViewModel.loadResults(activity, activity.projectId)
    }

    override fun setupViews(): FaceSwapModuleFragmentFaceSwapAdjustmentFragmentBinding? {
        // Without a binding, no view is set up and null is returned.
        with(binding ?: return null) {
            // Hidden until the adapter callback reports a tap.
            btnDoneTop.visibility = View.GONE
            btnDoneBottom.visibility = View.GONE

            backTop.setOnClickListener {
                findNavController().navigateUp()
            }
            backBottom.setOnClickListener {
                findNavController().navigateUp()
            }
            // Clears the adapter selection and restores the highlight stroke; the done buttons
            // keep their current visibility.
            imgOriginal.setOnClickListener {
                adapter.clearSelection()
                imgContainer.strokeWidth = strokeWidthPx
            }

            // The same uri feeds two views: the preview gets center crop plus rounded corners, the
            // original gets center crop only.
            val uri = Uri.parse(args.imageUri)
            Glide.with(requireContext())
                .load(uri)
                .transform(CenterCrop(), RoundedCorners(cornerRadiusPx))
                .into(imgPreview)
            Glide.with(requireContext())
                .load(uri)
                .transform(CenterCrop())
                .into(imgOriginal)
            recyclerView.adapter = adapter
            (recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false
            recyclerView.addItemDecoration(SpacingItemDecoration.create(itemSpacingPx))

            btnDoneTop.setOnClickListener { onDoneClicked() }
            btnDoneBottom.setOnClickListener { onDoneClicked() }

            return this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Preloads the rewarded ad only when that flow is the one onDoneClicked will use.
            if (adType == AdType.REWARDED)
                loadRewardedAd()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Every new list replaces the adapter contents; collection stops with the view
            // lifecycle.
            resultViewModel.stateFlow.collectLatest { list ->
                adapter.submitList(list)
            }
        }

    }

    companion object {}
    /**
     * Built once on first read and then shared by onDoneClicked and onViewCreated, so both see the
     * same type.
     */
    val adType by lazy {
        AdTypeBuilder().build()
    }

}
