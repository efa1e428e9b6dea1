package com.example.photoanimatemodule.presentation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import photoanimate.PhotoAnimateAdjustmentFragmentArgs
import photoanimate.R

/** One action of photo_animate_nav_graph with its arguments. */
private data class PhotoAnimateAction(override val actionId: Int, override val arguments: Bundle) : NavDirections

/** Queue group to the list of one status, or a result notification's folder to its result. */
internal object PhotoAnimateStatusActions {
    fun fromStatus(name: String): NavDirections =
        PhotoAnimateAction(R.id.photo_animate_action_queue_group_to_queue_list, bundleOf("response_status" to name))

    fun fromDeeplink(deeplink: String): NavDirections =
        PhotoAnimateAction(R.id.photo_animate_action_queue_group_to_result, bundleOf("files_path" to deeplink))
}

/** Preview to adjustment with the picked photo. */
internal object PhotoAnimateNavigation {
    fun create(uri: String): NavDirections =
        PhotoAnimateAction(R.id.photo_animate_action_preview_to_adjustment, PhotoAnimateAdjustmentFragmentArgs(uri).toBundle())
}

object PhotoAnimateLoadingFragmentDirections {
    fun actionPhotoAnimateLoadingToPhotoAnimateResult(resultUrl: String?): NavDirections =
        PhotoAnimateAction(R.id.photo_animate_action_loading_to_result, bundleOf("files_path" to resultUrl))
}

object PhotoAnimateQueueListFragmentDirections {
    fun actionToDetail(filesPath: String?): NavDirections =
        PhotoAnimateAction(R.id.photo_animate_action_queue_list_to_result, bundleOf("files_path" to filesPath))
}
