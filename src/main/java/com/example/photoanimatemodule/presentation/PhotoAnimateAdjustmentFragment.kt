/*
 * Lets the user pick an animation for a photo whose URI arrives through navigation arguments,
 * preview that animation as a looping video, and then move on to the result screen. Items flow
 * from the activity-scoped view model into the selection adapter, and tapping an item plays its
 * preview in the single ExoPlayer this fragment owns. Confirming goes through confirmSelection,
 * which either proceeds directly for active subscribers or runs the access check with its paywall,
 * rewarded ad or limit dialog. proceedFromFragment stores the choice in the shared view model and,
 * on Android 13 and above, requests notification permission before openResult navigates.
 */
package com.example.photoanimatemodule.presentation

import access.AccessChecker
import access.AccessResult
import ui.adapter.ItemSelectionAdapter
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SimpleItemAnimator
import app.PaywallHost
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding
import com.helper.ads.library.core.utils.AdsApplicationListener
import com.helper.ads.library.core.utils.CoreSharedPreferences
import dialogs.showAccessDialog
import com.pribevan.photoeditor.photography.R.dimen as Dimens
import helpers.NetworkChecker
import app.media.RemoteConfig
import com.helper.ads.library.core.utils.isAlive
import helpers.isTiramisuOrAbove
import helpers.notificationSettingsIntent
import helpers.showRewardedAd
import app.media.showView
import helpers.spaceItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import model.ComposeAssetItem as PhotoAnimateItem
import photoanimate.PhotoAnimateAdjustmentFragmentArgs
import ui.photoanimate.PhotoAnimateViewModel
import com.pribevan.photoeditor.photography.R.string as Strings
import uimodel.DialogType

class PhotoAnimateAdjustmentFragment :
    BaseBindingFragment<PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding>(
        PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding::inflate
    ) {
    
    /**
     * Built in onCreate and released in onDestroy, so it outlives view recreation; playerView is
     * reattached to it on each load.
     */
    private var player: ExoPlayer? = null
    private val viewModel: PhotoAnimateViewModel by activityViewModels()
    private val navArgs: PhotoAnimateAdjustmentFragmentArgs by navArgs()
    
    /**
     * Lazy because resources are only available once the fragment is attached; this width marks
     * the original photo's card as selected.
     */
    private val strokeWidthPx: Int by lazy { 
        resources.getDimension(Dimens.dp_2).toInt() 
    }
    private val itemSpacing: Float by lazy { 
        resources.getDimension(Dimens.dp_8) 
    }
    private val cornerRadiusPx: Int by lazy { 
        resources.getDimension(Dimens.dp_10).toInt() 
    }
    
    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment reaches the started state.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // Granted: openResult reads the item already stored in the view model by
            // proceedFromFragment.
            openResult()
        } else if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
            Toast.makeText(
                requireContext(),
                Strings.photo_animate_module_you_should_give_notification_permission,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            // Permission permanently denied: send the user to the notification settings
            startActivity(notificationSettingsIntent(requireContext()))
        }
    }
    
    /**
     * Called when a row is picked: the done buttons appear, the original photo's card loses its
     * highlight and the picked item's preview video starts playing.
     */
    private val adapter = ItemSelectionAdapter { item ->
        binding?.btnDoneTop?.visibility = View.VISIBLE
        binding?.btnDoneBottom?.visibility = View.VISIBLE
        binding?.cardSelected?.strokeWidth = 0
        loadVideoFrom(item.previewPath)
        binding?.viewSwitcher?.showView(binding?.playerView)
    }

    private val TAG = "PhotoAnimateAdjustmentF"
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Items are loaded only while the host activity is alive; the player is created
        // regardless.
        val activity = getActivity()
        if (activity.isAlive() && activity is Activity) {
            viewModel.loadItems(activity)
        }
        player = ExoPlayer.Builder(requireContext()).build()
    }
    
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
    }
    
    override fun onStop() {
        super.onStop()
        // Playback stops whenever the fragment is no longer visible, but the player is kept until
        // onDestroy.
        player?.stop()
    }
    
    override fun onDestroy() {
        super.onDestroy()
        player?.release()
    }
    
    /**
     * Returns the configured binding, or null when no view is bound, leaving every listener unset.
     */
    override fun setupViews(): PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding? {
        return binding?.apply {
            // Done buttons stay hidden until the adapter callback reports a pick.
            btnDoneTop.isVisible = false
            btnDoneBottom.isVisible = false
            btnClose.setOnClickListener {
                findNavController().popBackStack()
            }
            btnBack.setOnClickListener {
                findNavController().popBackStack()
            }
            // Tapping the original image clears the selected animation
            imagePreviewSmall.setOnClickListener {
                // Selecting the original photo again only restores its stroke, while the done
                // buttons keep their last visibility.
                this@PhotoAnimateAdjustmentFragment.adapter.clearSelection()
                cardSelected.strokeWidth = strokeWidthPx
            }
            // The same URI feeds both images: the large one with rounded corners, the small
            // thumbnail with a plain center crop.
            val previewUri = Uri.parse(navArgs.previewImgUri)
            Glide.with(requireContext()).load(previewUri)
                .transform(CenterCrop(), RoundedCorners(cornerRadiusPx))
                .into(imagePreview)
            Glide.with(requireContext()).load(previewUri)
                .transform(CenterCrop())
                .into(imagePreviewSmall)
            recyclerItems.apply {
                adapter = this@PhotoAnimateAdjustmentFragment.adapter
                (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
                addItemDecoration(
                    spaceItemDecoration(itemSpacing)
                )
            }
            btnDoneTop.setOnClickListener { confirmSelection() }
            btnDoneBottom.setOnClickListener { confirmSelection() }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view, so a rebuilt view starts one collector and the old one ends.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collectLatest {
                adapter.submitList(it)
            }
        }
    }
    
    /**
     * Stops any preview, then requires a selected item. Subscribers with the subscribe_enable flag
     * on go straight on, and everyone else needs a network connection for the access check, or
     * sees the app's no-internet dialog.
     */
    fun confirmSelection() {
        player?.stop()
        val selected = getSelectedItem()
        // Because getSelectedItem only returns selected items, this branch is taken when nothing
        // is selected.
        if (selected?.isSelected == null) {
            Toast.makeText(
                requireContext(),
                getString(Strings.photo_animate_module_no_selection),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (RemoteConfig.getBoolean("subscribe_enable") &&
            CoreSharedPreferences.purchaseIsActive
        ) {
            proceedFromFragment()
        } else {
            val activity = getActivity()
            if (activity.isAlive() && activity is AppCompatActivity) {
                if (NetworkChecker.isConnected(activity)) {
                    launchRewardFlow()
                } else {
                    (activity.application as AdsApplicationListener).showNoInternetDialog(activity)
                }
            }
        }
    }

    /**
     * Returns the first selected item in the adapter's current list, or null when the list is
     * empty or nothing is selected.
     */
    fun getSelectedItem(): PhotoAnimateItem? {
        return adapter.currentList.firstOrNull { it.isSelected }
    }

    /**
     * Falls back to the item already kept in the view model when the adapter has no selection.
     * Navigation happens only when that item has a non-null templateId.
     */
    fun openResult() {
        getSelectedItem()?.let {
            viewModel.selectedItem = it
        }
        viewModel.selectedItem?.templateId?.let {
            val directions = PhotoAnimateActions.create(navArgs.previewImgUri, it)
            findNavController().navigate(directions)
        }
    }

    /**
     * Does nothing without a selection. On Android 13 and above, navigation waits for the
     * permission callback, so a denial leaves the user on this screen.
     */
    private fun proceedFromFragment() {
        val selected = getSelectedItem()
        if (selected != null) {
            viewModel.selectedItem = selected
            if (isTiramisuOrAbove()) {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            } else {
                openResult()
            }
        }
    }

    /**
     * The view is detached during the swap, and all queued items are removed, so only one preview
     * is ever queued. A null path leaves the player empty and stopped.
     */
    private fun loadVideoFrom(path: String?) {
        binding?.playerView?.player = null
        player?.apply {
            stop()
            removeMediaItems(0, mediaItemCount)
            if (path != null) {
                val mediaItem = MediaItem.fromUri(path)
                addMediaItem(mediaItem)
                prepare()
                play()
            }
        }
        binding?.playerView?.player = player
    }

    fun launchRewardFlow() {
        val activity = getActivity()
        // Only a live PhotoAnimateOperationActivity supplies the remote keys for the access check.
        if (activity.isAlive() && activity is PhotoAnimateOperationActivity) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Launched in the view's lifecycle scope, so the check and any dialog it opens are
                // dropped if the view is destroyed first.
                val result = AccessChecker(activity).check(activity.remoteKeys)
                when (result) {
                    AccessResult.SubscriptionRequired -> {
                        // Fall back to a dialog when the application cannot show the paywall
                        (activity.applicationContext as? PaywallHost)?.let {
                            it.showPaywall(activity) {
                                // The paywall callback proceeds only if a purchase became active;
                                // closing it without buying does nothing.
                                if (CoreSharedPreferences.purchaseIsActive) {
                                    proceedFromFragment()
                                }
                            }
                            // Makes let yield a non-null value, so the fallback dialog appears
                            // only when the application context is not a PaywallHost.
                            Unit
                        } ?: showAccessDialog(activity, DialogType.Subscription) { }
                    }

                    AccessResult.RewardedAd -> {
                        // Proceeds only when the rewarded ad reports a granted reward.
                        showRewardedAd(this@PhotoAnimateAdjustmentFragment, null, "photo_animate_rewarded") { rewarded ->
                            if (rewarded) {
                                proceedFromFragment()
                            }
                        }
                    }

                    AccessResult.LimitReached -> {
                        // The limit dialog ends the flow; its callback does nothing further.
                        showAccessDialog(activity, DialogType.LimitReached) { }
                    }
                }
            }
        }
    }
}
