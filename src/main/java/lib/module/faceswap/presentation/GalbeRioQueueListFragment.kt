/*
 * Shows the background jobs that share one queue status, and lets the user open, remove or
 * resubmit each job. setupViews sets up the toolbar and the list once. The base class then sends
 * each new list to onItemsChanged. The adapter's callbacks pass removals and status changes to the
 * shared view model. A resubmit runs these steps in order: usage limits, registration token,
 * pre-upload, file upload, run request, queue insert, and a confirmation dialog followed by an
 * interstitial.
 */
package lib.module.faceswap.presentation

import ui.adapter.MediaListAdapter as QueueAdapter
import ui.adapter.MediaListCallback as QueueItemListener
import android.app.Activity
import android.net.Uri
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.google.gson.reflect.TypeToken
import com.helper.ads.library.core.utils.AdUtils as AdHelper
import apibackend.BaseQueueListFragment
import apibackend.R.string as ErrorStrings
import apibackend.ApiBackendClient
import apibackend.runRequest
import app.galberio.dialogs.GalbeRioDialogs
import response.UploadResult as GalbeRioResponse
import upload.UploadRequest
import app.util.FragmentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.module.faceswap.GalbeRioMainActivity
import app.galberio.binding.GalbeRioQueueBinding as FaceSwapModuleFragmentFaceSwapQueueListBinding
import lib.module.galberio.presentation.GalbeRioQueueListActions
import app.queue.DataQueueModel
import app.queue.QueueStatus
import com.pribevan.photoeditor.photography.R.attr as StatusAttrs
import screen.ScreenTitles
import transaction.AdError
import app.media.ActivityUtils
import app.media.NavigationUtils
import app.media.RemoteConfig
import xd.GalbeRioQueueListFragmentArgs
import xd.UploadViewModel

/**
 * Fragment to show the GalbeRio queue list for a single [QueueStatus].
 */
class GalbeRioQueueListFragment : BaseQueueListFragment<FaceSwapModuleFragmentFaceSwapQueueListBinding>(
	FaceSwapModuleFragmentFaceSwapQueueListBinding::inflate
) {
	/**
	 * Shared by the remove and resubmit paths, so both change the same queue data.
	 */
	private val viewModel : UploadViewModel by viewModels()
	/**
	 * The status arrives as a string argument and is turned into an enum only in getStatus.
	 */
	private val args by navArgs<GalbeRioQueueListFragmentArgs>()

	
	/**
	 * The back button finishes the host only when it is a valid GalbeRioOperationActivity. In any
	 * other host the click does nothing.
	 */
	override fun setupViews() = binding?.apply {
		imgBack.setOnClickListener {
			val activity = activity
			if (ActivityUtils.isValid(activity) && activity is GalbeRioOperationActivity) {
				activity.finish()
			}
		}

		recycler.adapter = adapter
		val status = getStatus()
		txtToolbarTitle.text = status.label

		context?.run {
			// The when has no else branch, so a new QueueStatus constant needs its own icon branch
			// here.
			val drawableRes = when (status) {
				QueueStatus.COMPLETED -> StatusAttrs.face_swap_status_ic_img_complete
				QueueStatus.IN_PROGRESS -> StatusAttrs.face_swap_status_ic_img_in_progress
				QueueStatus.TIME_OUT -> StatusAttrs.face_swap_status_ic_img_time_out
				QueueStatus.FAILED -> StatusAttrs.face_swap_status_ic_img_error
			}

			val typedValue = TypedValue()
			// The icon is a theme attribute, not a drawable id, so it is resolved against the
			// current theme first. For example, TIME_OUT resolves face_swap_status_ic_img_time_out
			// to whatever drawable the theme assigns.
			theme.resolveAttribute(drawableRes, typedValue, true)
			ContextCompat.getDrawable(this, typedValue.resourceId)?.let { drawable ->
				txtToolbarTitle.setCompoundDrawablesWithIntrinsicBounds(
					drawable, null, null, null
				)
			}
		}
	}

	override fun getScreenTitle() : String = ScreenTitles.FACE_SWAP.getTitle()

	/**
	 * An empty list only switches to the empty layout and skips submitList. The adapter keeps its
	 * last items behind the hidden recycler.
	 */
	override fun onItemsChanged(list : List<DataQueueModel>) {
		if (list.isEmpty()) {
			binding?.switcher?.let {
				ActivityUtils.showChild(it, binding?.layoutEmpty)
			}
		} else {
			binding?.switcher?.let {
				ActivityUtils.showChild(it, binding?.recycler)
			}
			adapter.submitList(list)
		}
	}

	private val adapter = QueueAdapter(object : QueueItemListener {
		override fun onRemoveClick(item : DataQueueModel) {
			val activity = activity
			if (ActivityUtils.isValid(activity) && activity is Activity) {
				// Removal runs on the view lifecycle scope, so it is cancelled if the view is
				// destroyed mid-call.
				viewLifecycleOwner.lifecycleScope.launch {
					viewModel.removeItem(activity, item)
				}
			}
		}

		override fun onItemClick(item: DataQueueModel) {
			// Only completed items open the result screen, and they pass their folder path. Clicks
			// on other statuses are ignored.
			if (item.status == QueueStatus.COMPLETED)
				NavigationUtils.safeNavigateTo(
					fragment = this@GalbeRioQueueListFragment,
					actions = GalbeRioQueueListActions
				) {
					GalbeRioQueueListActions.toResult(
						filesPath = item.folderPath
					)
				}
		}

		// Each failing stage hides the progress bar, shows an error dialog and stops. Later
		// network calls are never made after a failure.
		override fun onActionClick(item : DataQueueModel) {
			
			// The spinner is shown before any check, so every exit below must hide it again.
			lifecycleScope.launch {
				binding?.progress?.visibility = View.VISIBLE
				val request = UploadRequest(false)
				request.destUrl = item.destUrl
				val fragment = this@GalbeRioQueueListFragment
				val activity = fragment.activity
				if (ActivityUtils.isValid(activity)
					&& activity is GalbeRioOperationActivity
				) {
					val sourceUri = item.sourceUri
					val remoteKeys = activity.remoteKeys

					FragmentHelper.runIfAttachedSuspend(fragment) {
						val uploader = ApiBackendClient(it)
							.setImagePath(sourceUri)

						// Limits are checked only when the host supplies remote keys. The daily
						// limit also needs its remote flag enabled. The multi-request limit has no
						// flag.
						remoteKeys?.run {
							if (RemoteConfig.isEnabled(dailyLimitEnabledKey) &&
								uploader.usageLimiter.isDailyLimitReached(
									request.usageKey,
									RemoteConfig.longValue(dailyLimitCountKey)
								)
							) {
								binding?.progress?.visibility = View.GONE
								GalbeRioDialogs.showGalbeRioErrorDialog(
									context = requireContext(),
									errorType = AdError.DailyLimit,
									onDismiss = { })
								// This returns from the runIfAttachedSuspend block only, which
								// skips the token, upload and run steps.
								return@runIfAttachedSuspend
							}

							if (uploader.usageLimiter.isMultiRequestLimitReached(
									request.usageKey,
									RemoteConfig.longValue(multiRequestCountKey)
								)
							) {
								binding?.progress?.visibility = View.GONE
								GalbeRioDialogs.showGalbeRioErrorDialog(
									context = requireContext(),
									errorType = AdError.MultiRequest, onDismiss = { })
								return@runIfAttachedSuspend
							}
						}

						// The request cannot be sent without a registration token, so a null token
						// ends the flow.
						val token: String? = uploader.getRegistrationToken()
						if (token != null) {
							request.setToken(token)
						} else {
							binding?.progress?.visibility = View.GONE
							GalbeRioDialogs.showGalbeRioErrorDialog(
								context = requireContext(),
								errorType = AdError.RequestFailed(getString(ErrorStrings.api_backend_error_registration_token)),
								onDismiss = { })
							return@runIfAttachedSuspend
						}

						// The pre-upload result supplies the fileId, which is attached to the
						// request, and the url the image file is uploaded to.
						val preUploadResult = uploader.apiService.preUpload()
						if (preUploadResult.isSuccess) {
							preUploadResult.getOrThrow().run {
								request.setFileId(fileId)
								request.setPackageName(
									uploader.context.packageName)
								val uploadResult = uploader.apiService.uploadFile(uploader.imageFile, url)
								if (uploadResult.isSuccess) {
									// The Type tells runRequest to deserialise the run response as
									// GalbeRioResponse.
									val type = TypeToken.get(GalbeRioResponse::class.java)
										.type
									val runResult: Result<GalbeRioResponse> =
										uploader.apiService.runRequest(request, type)
									if (runResult.isSuccess) {
										val resultItem = runResult.getOrThrow()
										// The new job is stored with the uploader's image file as
										// its source URI, not the clicked item's sourceUri string.
										uploader.queue.insert(
											resultItem.toDataQueueModel(
												name = request.displayName,
												sourceUri = Uri
													.fromFile(uploader.imageFile).toString()
											)
										)
										resultItem.run {

											// The clicked item is marked in progress, by its
											// outputId, on the IO dispatcher. Only after that does
											// the confirmation dialog appear. Closing the dialog
											// triggers the interstitial, and dismissing the ad
											// runs onAdDismissed.
											fragment.viewLifecycleOwner.lifecycleScope.launch {
												withContext(Dispatchers.IO) {
													viewModel.markInProgress(
														activity,
														item.outputId
													)
												}
												GalbeRioDialogs.showRequestReceivedDialog(
													context = fragment.requireContext(),
													onFinished = {
														AdHelper.showInterstitial(
															activity,
															activity.configKeys?.interstitialEnableKey,
															"FACE_SWAP_TAG_INTERSTITIAL",
															onAdDismissed
														)
													})
											}
										}
									} else {
										binding?.progress?.visibility = View.GONE
										GalbeRioDialogs.showGalbeRioErrorDialog(
											context = requireContext(),
											errorType = AdError.RequestFailed(getString(ErrorStrings.api_backend_error_run)),
											onDismiss = { })

									}
								} else {
									binding?.progress?.visibility = View.GONE
									GalbeRioDialogs.showGalbeRioErrorDialog(
										context = requireContext(),
										errorType = AdError.RequestFailed(getString(ErrorStrings.api_backend_error_on_upload)),
										onDismiss = { })
								}
							}
						} else {
							// Each failed stage has its own message string: pre-upload, upload,
							// run or token.
							binding?.progress?.visibility = View.GONE
							GalbeRioDialogs.showGalbeRioErrorDialog(
								context = requireContext(),
								errorType = AdError.RequestFailed(getString(ErrorStrings.api_backend_error_on_pre_upload)),
								onDismiss = { })
						}
					}
				}
			}
		}

	})

	/**
	 * Read only when the ad is dismissed, which is after construction, so it is set even though it
	 * is declared after the adapter. Restarts the main screen in its success state with the host's
	 * keys and project id, then finishes the host.
	 */
	private val onAdDismissed = {
		val activity = activity
		if (ActivityUtils.isValid(activity) && activity is GalbeRioOperationActivity) {
			GalbeRioMainActivity.startWithSuccess(
				activity = activity,
				configKeys = activity.configKeys,
				projectId = activity.projectId,
				remoteKeys = activity.remoteKeys
			)
			requireActivity().finish()
		}
	}

	override fun getStatus() : QueueStatus {
		// valueOf throws IllegalArgumentException unless responseStatus exactly matches a constant
		// name, such as "COMPLETED".
		return QueueStatus.valueOf(args.responseStatus)
	}
}
