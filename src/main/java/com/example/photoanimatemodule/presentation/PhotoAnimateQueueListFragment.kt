/*
 * Shows the queued photo-animation jobs for one status in a list, and lets the user remove, open
 * or retry each entry. The status comes from the navigation arguments. It sets the title text and
 * a themed start icon, and the list switches to an empty view when no items arrive. In onCreate
 * the host activity hands over config and remote keys, which later decide interstitial ads and
 * usage limits. A retry runs this chain: usage limits, registration token, pre-upload, file
 * upload, then the animate request. Any failure hides the loading view and shows a dialog for that
 * stage, while success queues a new item, updates the old record and ends in an ad followed by
 * finishing the screen.
 */
package com.example.photoanimatemodule.presentation

import ui.adapter.MediaListAdapter
import ui.adapter.MediaListCallback
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import animate.AnimateRequest
import animate.AnimateResponse
import apibackend.ApiBackendClient
import apibackend.BaseQueueListFragment
import apibackend.R as ApiBackendR
import apibackend.runRequest
import apimodel.ApiRequest
import apimodel.RequestState
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.example.photoanimatemodule.PhotoAnimateMainActivity
import com.example.photoanimatemodule.databinding.PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding
import com.google.gson.reflect.TypeToken
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.showInterstitialAd
import app.util.FragmentHelper.runIfAttachedSuspend as withRequiredContext
import dialog.showStateDialog
import dialog.showSuccessDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import photoanimate.PhotoAnimateHost
import photoanimate.R
import app.queue.DataQueueModel
import app.queue.QueueStatus
import screen.ScreenTitles
import app.media.RemoteConfig
import app.media.ActivityUtils.isActivityAlive
import app.media.showView
import ui.photoanimate.PhotoAnimateQueueListFragmentArgs
import ui.photoanimate.PhotoAnimateViewModel

/**
 * The binding inflater is handed to the base class, which owns the binding and calls the overrides
 * below.
 */
class PhotoAnimateQueueListFragment :
    BaseQueueListFragment<PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding>(
        PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding::inflate
    ) {
    /**
     * Scoped to this fragment by viewModels(), so it lives as long as the fragment does.
     */
    private val animateViewModel: PhotoAnimateViewModel by viewModels()
    /**
     * Stays null unless onCreate finds a live PhotoAnimateHost, in which case ad calls receive a
     * null enable key.
     */
    private var configKeys: ConfigKeys? = null
    /**
     * When null, the retry flow skips both usage-limit checks entirely.
     */
    private var remoteKeys: ApiBackendRemoteKeys? = null

    override fun getScreenTitle(): String = ScreenTitles.ANIMATIONER.getTitle()

    /**
     * Returns null without touching any view when the binding is not available.
     */
    override fun setupViews(): PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding? {
        return binding?.apply {
            closeButton.setOnClickListener(::onBackClicked)
            recyclerView.adapter = adapter

            val status = getStatus()

            titleView.setText(status.titleRes)

            // Set icon for start drawable
            context?.let { ctx ->
                val iconRes =
                    when (status) {
                        // The when is used as a value and has no else, so a new QueueStatus
                        // constant will not compile until it gets a branch here.
                        QueueStatus.COMPLETED ->
                            R.attr.photo_animate_module_status_ic_img_complete

                        QueueStatus.IN_PROGRESS ->
                            R.attr.photo_animate_module_status_ic_img_in_progress

                        QueueStatus.TIME_OUT ->
                            R.attr.photo_animate_module_status_ic_img_time_out

                        QueueStatus.FAILED ->
                            R.attr.photo_animate_module_status_ic_img_error
                    }
                // The icons are theme attributes, so each must be resolved to a real resource id
                // through the current theme first; resolveRefs true follows attribute references
                // to the final resource.
                val typedValue = android.util.TypedValue()
                ctx.theme.resolveAttribute(iconRes, typedValue, true)
                // The icon is set only when a drawable is found, leaving the title without an icon
                // otherwise.
                ContextCompat.getDrawable(ctx, typedValue.resourceId)?.let { drawable ->
                    titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                }
            }
        }
    }

    /**
     * Copies the keys once, so later callbacks read these fields and not the activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.takeIf { isActivityAlive(it) }?.let { act ->
            if (act is PhotoAnimateHost) {
                configKeys = act.configKeys
                remoteKeys = act.remoteKeys
            }
        }
    }

    /**
     * Runs after the final interstitial. It reads the keys fresh from the host, opens the main
     * activity in its success state and finishes the current one, doing nothing if the host is
     * gone or is not a PhotoAnimateHost.
     */
    private val finishAction: () -> Unit = {
        activity?.takeIf { isActivityAlive(it) }?.let { act ->
            if (act is PhotoAnimateHost) {
                PhotoAnimateMainActivity.startWithSuccess(act, act.configKeys, act.remoteKeys)
                requireActivity().finish()
            }
        }
    }

    /**
     * Closes the screen only when the host is a live PhotoAnimateOperationActivity; with any other
     * host the button does nothing.
     */
    private fun onBackClicked(
        @Suppress("UNUSED_PARAMETER") view: android.view.View
    ) {
        activity?.takeIf { isActivityAlive(it) }?.let {
            if (it is PhotoAnimateOperationActivity) {
                it.finish()
            }
        }
    }

    /**
     * Enum valueOf needs an exact constant name, for example "TIME_OUT" gives
     * QueueStatus.TIME_OUT, and any other string throws IllegalArgumentException.
     */
    override fun getStatus(): QueueStatus = QueueStatus.valueOf(args.responseStatus)

    /**
     * navArgs reads the fragment's arguments lazily, on first access.
     */
    val args: PhotoAnimateQueueListFragmentArgs by navArgs()

    /**
     * Called with the current queue items for this screen's status.
     */
    override fun onItemsChanged(items: List<DataQueueModel>) {
        val isEmpty = items.isEmpty()

        binding
            ?.switcher
            ?.showView(
                if (isEmpty) {
                    // With no items the switcher shows the empty view instead of the list.
                    binding?.emptyView
                } else {
                    binding?.recyclerView
                }
            )

        // An empty list is never submitted, so the adapter keeps its old items, hidden behind the
        // empty view.
        if (!isEmpty) adapter.submitList(items)
    }

    /**
     * Built when the fragment is constructed; its callbacks reach the fragment's view lifecycle
     * only when they run.
     */
    private val adapter: MediaListAdapter =
        MediaListAdapter(object : MediaListCallback {
            override fun onRemoveClick(item: DataQueueModel) {
                // Removing is tied to the view lifecycle and is cancelled if the view is destroyed
                // first.
                viewLifecycleOwner.lifecycleScope.launch {
                    // The branch runs only for a non-null activity, and removal also needs it to
                    // be alive.
                    when (val activity = activity) {
                        is Activity -> {
                            if (isActivityAlive(activity)) {
                                animateViewModel.removeRecord(activity, item)
                            }
                        }
                    }
                }
            }

            // Only completed items respond to taps; taps on any other status are ignored.
            override fun onItemClick(item: DataQueueModel) {
                if (item.status == QueueStatus.COMPLETED) {
                    // Completed items open the detail screen after the interstitial
                    showInterstitialAd(
                        this@PhotoAnimateQueueListFragment,
                        configKeys?.interstitialEnableKey,
                        "PHOTO_ANIMATE_TAG_INTERSTITIAL_QUEUE_BUTTON_TIME_OUT"
                    ) {
                        navigateToDetail(item)
                    }
                }
            }

            // Retries an item by sending its destUrl as input and uploading its sourceUri again as
            // a new animate request.
            override fun onActionClick(item: DataQueueModel) {
                viewLifecycleOwner.lifecycleScope.launch {
                    // From here on, each exit path that stops the chain hides this loading view
                    // again.
                    binding?.loadingView?.visibility = View.VISIBLE
                    val request: ApiRequest = AnimateRequest(false)
                    request.setInput(item.destUrl)
                    val imagePath = item.sourceUri
                    // The keys are captured once, so the limit checks see a single value for the
                    // whole retry.
                    val keys = remoteKeys
                    withRequiredContext(this@PhotoAnimateQueueListFragment) { context ->
                        val client = ApiBackendClient(context).setImagePath(imagePath)
                        // Usage limits are only checked when remote keys are available
                        if (keys != null) {
                            // The daily limit applies only when its remote flag is on. The
                            // multi-request limit is checked whenever keys exist, and always after
                            // the daily one.
                            if (RemoteConfig.getBoolean(keys.dailyLimitEnabledKey) &&
                                client.usageLimiter.isDailyLimitReached(
                                    request.usageKey,
                                    RemoteConfig.getLong(keys.dailyLimitCountKey)
                                )
                            ) {
                                binding?.loadingView?.visibility = View.GONE
                                showStateDialog(requireContext(), RequestState.DailyLimitReached) {}
                                // Returning from the block ends the retry before a token is
                                // fetched or anything is uploaded.
                                return@withRequiredContext
                            }
                            if (client.usageLimiter.isMultiRequestLimitReached(
                                    request.usageKey,
                                    RemoteConfig.getLong(keys.multiRequestCountKey)
                                )
                            ) {
                                binding?.loadingView?.visibility = View.GONE
                                showStateDialog(requireContext(), RequestState.MultiRequestLimitReached) {}
                                return@withRequiredContext
                            }
                        }
                        // Without a registration token no request can be built, so the chain stops
                        // with a token error.
                        val token = client.getRegistrationToken()
                        if (token == null) {
                            binding?.loadingView?.visibility = View.GONE
                            showStateDialog(
                                requireContext(),
                                RequestState.Error(ApiBackendR.string.api_backend_error_registration_token)
                            ) {}
                            return@withRequiredContext
                        }
                        request.setToken(token)
                        // Pre-upload supplies the file id and the upload URL, both needed before
                        // the file can be sent.
                        client.apiService.preUpload()
                            .onSuccess { preUpload ->
                                request.setFileId(preUpload.fileId)
                                request.setPackageName(client.context.packageName)
                                client.apiService.uploadFile(client.imageFile, preUpload.url)
                                    .onSuccess {
                                        // Gson needs the runtime Type to turn the response into
                                        // AnimateResponse.
                                        val type = TypeToken.get(AnimateResponse::class.java).type
                                        client.apiService.runRequest<AnimateResponse>(request, type)
                                            .onSuccess { response ->
                                                val queueItem = response.toQueueItem(
                                                    request.displayName,
                                                    Uri.fromFile(client.imageFile).toString()
                                                )
                                                // The new job is queued under the request's display
                                                // name, with the uploaded image's file URI as its
                                                // source.
                                                client.queue.insert(queueItem)
                                                viewLifecycleOwner.lifecycleScope.launch {
                                                    val activity = activity
                                                    // Checked again here because the activity may have
                                                    // gone away while the requests were running.
                                                    if (!isActivityAlive(activity) || activity !is Activity) {
                                                        return@launch
                                                    }
                                                    // updateStatus runs on the IO dispatcher. The success
                                                    // dialog appears only after it returns.
                                                    withContext(Dispatchers.IO) {
                                                        // Updates the original record by its outputId once
                                                        // the new job has been queued.
                                                        animateViewModel.updateStatus(activity, item.outputId)
                                                    }
                                                    // Closing the success dialog leads to the
                                                    // interstitial, which in turn runs finishAction.
                                                    showSuccessDialog(activity) {
                                                        showInterstitialAd(
                                                            this@PhotoAnimateQueueListFragment,
                                                            configKeys?.interstitialEnableKey,
                                                            "PHOTO_ANIMATE_TAG_INTERSTITIAL",
                                                            Runnable(finishAction)
                                                        )
                                                    }
                                                }
                                            }
                                            .onFailure {
                                                // A failed animate request shows the run error; the
                                                // file is already uploaded by this point.
                                                binding?.loadingView?.visibility = View.GONE
                                                showStateDialog(
                                                    requireContext(),
                                                    RequestState.Error(ApiBackendR.string.api_backend_error_run)
                                                ) {}
                                            }
                                    }
                                    .onFailure {
                                        // A failed upload stops the chain before the animate
                                        // request is sent.
                                        binding?.loadingView?.visibility = View.GONE
                                        showStateDialog(
                                            requireContext(),
                                            RequestState.Error(ApiBackendR.string.api_backend_error_on_upload)
                                        ) {}
                                    }
                            }
                            .onFailure {
                                // A failed pre-upload stops the chain before any file is sent.
                                binding?.loadingView?.visibility = View.GONE
                                showStateDialog(
                                    requireContext(),
                                    RequestState.Error(ApiBackendR.string.api_backend_error_on_pre_upload)
                                ) {}
                            }
                    }
                }
            }
        })

    /**
     * Opens the detail screen, passing the item's folderPath as its only argument.
     */
    private fun navigateToDetail(item: DataQueueModel) {
        val action = PhotoAnimateQueueListFragmentDirections.actionToDetail(item.folderPath)
        this.findNavController().navigate(action)
    }
}
