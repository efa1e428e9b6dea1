/*
 * Shows a bottom sheet where the user chooses the gallery or the camera as the media source. The
 * gallery and camera taps each log an analytics event, pass the matching MediaSource to the stored
 * callback and then dismiss the sheet. The close tap only logs and dismisses, so the callback is
 * not called. showPicker creates the sheet and sets the callback before showing it, so the handler
 * is in place before any tap can happen.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import android.view.View
import androidx.fragment.app.FragmentManager
import model.MediaSource
import media.Analytics
import base.BaseBindingBottomSheet
import app.ui.binding.SelectionBottomSheetBinding as FragmentSelectionBottomSheetBinding

class MediaPickBottomSheet :
    BaseBindingBottomSheet<FragmentSelectionBottomSheetBinding>(FragmentSelectionBottomSheetBinding::inflate) {

    /**
     * Stays null until setCallback runs. While it is null, the gallery and camera taps only log
     * and dismiss.
     */
    private var callback: ((MediaSource) -> Unit)? = null
    fun setCallback(callback: (MediaSource) -> Unit) {
        this.callback = callback
    }

    override fun setupViews(): FragmentSelectionBottomSheetBinding? {
        return binding?.apply {
            txtPickGallery.setOnClickListener(::onGalleryClicked)
            txtPickCamera.setOnClickListener(::onCameraClicked)
            imgClose.setOnClickListener(::onCloseClicked)
        }
    }

    private fun onGalleryClicked(view: View) {
        Analytics.logEvent("media_pick_pick_gallery")
        // The callback runs before dismiss, so the caller gets the choice while the sheet is still
        // attached.
        callback?.invoke(MediaSource.GALLERY)
        dismiss()
    }

    private fun onCameraClicked(view: View) {
        Analytics.logEvent("media_pick_open_camera")
        callback?.invoke(MediaSource.CAMERA)
        dismiss()
    }

    private fun onCloseClicked(view: View) {
        Analytics.logEvent("media_pick_close")
        dismiss()
    }

    companion object{
        fun showPicker(
            fragmentManager: FragmentManager,
            callback: (MediaSource) -> Unit
        ){
            MediaPickBottomSheet().apply {
                setCallback(callback)
                // The "media_pick" tag identifies this sheet inside the given fragment manager.
                show(fragmentManager, "media_pick")
            }
        }
    }
}
