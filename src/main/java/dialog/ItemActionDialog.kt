/*
 * Builds its view from GalleryBottomSheetBinding with no parent and wires four clicks in
 * setupViews. The caller learns the choice only through onPick, which runs before the sheet is
 * dismissed.
 */
package dialog

import app.ui.binding.GalleryBottomSheetBinding
import base.BaseBindingBottomSheet
import model.PickType

/**
 * The app gallery's action sheet for one file: Delete, Share or Download hands the choice to
 * onPick and closes the sheet; the close icon only closes it.
 */
class ItemActionDialog(
    private val onPick: (PickType) -> Unit = {}
) : BaseBindingBottomSheet<GalleryBottomSheetBinding>({ GalleryBottomSheetBinding.inflate(it, null, false) }) {

    // With no binding, apply is skipped, nothing is wired and null is returned.
    override fun setupViews(): GalleryBottomSheetBinding? = binding?.apply {
        txtDelete.setOnClickListener { pick(PickType.DELETE) }
        txtShare.setOnClickListener { pick(PickType.SHARE) }
        txtDownload.setOnClickListener { pick(PickType.DOWNLOAD) }
        imgClose.setOnClickListener { dismiss() }
    }

    private fun pick(type: PickType) {
        onPick(type)
        dismiss()
    }
}
