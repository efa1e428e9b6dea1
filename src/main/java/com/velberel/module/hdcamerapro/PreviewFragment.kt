/*
 * Shows the captured media in a pager and, for photos, lets the user edit the current page with a
 * PhotoEditor (shapes, text, eraser, filters, emoji), save the result and share it. The pager
 * adapter's bind callback creates the PhotoEditor. Until then every editing call is a no-op
 * through safe calls. Tool picks arrive in onToolSelected, and the dialogs report back through the
 * listener methods, which change the shared shapeBuilder and reapply it. Saving hides the
 * controls, asks ImageSaver for a path, lets PhotoEditor write the file and stores photoUri, which
 * a later share needs. Back presses first close the filter panel, then either leave or offer to
 * save.
 */
package com.velberel.module.hdcamerapro

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import app.camera.CameraFragment
import app.camera.IdRes
import app.camera.LayoutIds
import camera.StringIds
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.helper.ads.library.core.utils.showInterstitialAd
import app.media.ActivityUtils
import app.camera.ui.FragmentCameraPreviewBinding
import editing.ToolType
import filters.FilterAdapter
import filters.FilterListener
import ja.burhanrashid52.photoeditor.OnPhotoEditorListener
import ja.burhanrashid52.photoeditor.PhotoEditor
import ja.burhanrashid52.photoeditor.PhotoEditorView
import ja.burhanrashid52.photoeditor.PhotoFilter
import ja.burhanrashid52.photoeditor.SaveSettings
import ja.burhanrashid52.photoeditor.TextStyleBuilder
import ja.burhanrashid52.photoeditor.ViewType
import ja.burhanrashid52.photoeditor.shape.ShapeBuilder
import ja.burhanrashid52.photoeditor.shape.ShapeType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import media.MediaItem
import media.ToolPagerAdapter
import storage.ImageSaver
import tools.ColorAdapter
import ui.UiUtils

/**
 * One object receives editor events, clicks, colour and filter picks and callbacks from the three
 * dialogs, so every path ends in the same photoEditor and label.
 */
class PreviewFragment : CameraFragment(LayoutIds.fragment_camera_preview),
    OnPhotoEditorListener,
    View.OnClickListener,
    ColorAdapter.ToolsListener,
    FilterListener,
    OpacitySizeDialog.OpacitySizeListener,
    ShapesDialog.ShapesListener,
    EmojiPickerDialog.EmojiSelectedListener {

    private var photoEditorView: PhotoEditorView? = null
    /**
     * Stays null until the pager binds an editor view, so undo, redo and tool calls made before
     * that do nothing.
     */
    private var photoEditor: PhotoEditor? = null
    /**
     * Created only when the SHAPE tool is chosen; colour, opacity, size and shape callbacks before
     * that leave the editor untouched.
     */
    private var shapeBuilder: ShapeBuilder? = null
    private var txtCurrentTool: TextView? = null
    private var shapesDialog: ShapesDialog? = null
    private var emojiPickerDialog: EmojiPickerDialog? = null
    private var shapeSizeOpacityDialog: OpacitySizeDialog? = null
    /**
     * Written only by setToolbarLayout; onBackPressed reads it to close the filter panel before
     * anything else.
     */
    private var isFilterPanelOpen = false
    /**
     * Reused across calls; setToolbarLayout re-clones it from the root each time, so no stale
     * constraints carry over.
     */
    private val constraintSet: ConstraintSet = ConstraintSet()
    private var mRvTools: RecyclerView? = null
    private var mRvFilters: RecyclerView? = null
    /**
     * Current pager page, kept by the page-change listener and read by back handling and sharing.
     */
    private var selectImgPos = 0

    override val binding: FragmentCameraPreviewBinding by lazy {
        FragmentCameraPreviewBinding.inflate(layoutInflater)
    }

    private val colorAdapter = ColorAdapter(this)
    private val filterAdapter = FilterAdapter(this)


    private var pagerItems: MutableList<MediaItem> = mutableListOf()

    // ImageSaver instance
    private var imageSaver: ImageSaver? = null
    /**
     * Set only after a successful save, so sharing before any save shows a prompt instead.
     */
    private var photoUri: Uri? = null

    /**
     * The first callback opens a played item in a video viewer, the second handles a finished
     * action on an item, and the third hands over the editor view of a bound page.
     */
    private val pagerAdapter = ToolPagerAdapter(
        { success: Boolean, uri: Uri ->
            if (isAdded && hasAllPermissions() && success) {
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // The read grant lets the receiving app open a content uri it has no
                    // permission for.
                    this.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    setDataAndType(uri, "video/mp4")
                }
                startActivity(intent)
            }
        },
        { success: Boolean, uri: Uri ->
            if (success) {
                // Leaving runs through onBackPressed, so it can still show the save dialog instead
                // of navigating.
                onBackPressed()
            }
            if (isAdded) {
                // The uri is deleted whenever the fragment is attached, whether or not the action
                // succeeded.
                requireContext().applicationContext.contentResolver.delete(uri, null, null)
            }
        },
        { editor: PhotoEditorView ->
            if (isAdded) {
                photoEditorView = editor
                // Each newly bound page replaces the editor, so edits always go to the most
                // recently bound page.
                photoEditor = PhotoEditor.Builder(requireContext(), editor).setPinchTextScalable(true).build()
                photoEditor?.setOnPhotoEditorListener(this)
            }
        }
    )

    /**
     * A cancelled pick delivers a null uri, which is passed straight to showImage.
     */
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            showImage(uri)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupInsets()

        // Without permissions the pager stays empty, but the tool lists, dialogs and click
        // handlers below are still set up.
        if (hasAllPermissions()) {
            pagerItems = getNewestMediaOfType(arguments?.getBoolean("isVideo", false)!!)
            val pagePhotos = binding.pagerPhotos
            pagerAdapter.submitList(pagerItems)
            pagePhotos.adapter = pagerAdapter

            UiUtils.onPageChanged(pagePhotos) { position ->
                selectImgPos = position
                // Pages showing a video hide the editing tools, gallery, undo and redo; photo
                // pages bring them back. The size check skips positions past the list.
                if (pagerItems.isNotEmpty()) {
                    if (pagerItems.size > selectImgPos && pagerItems[selectImgPos].isVideo) {
                        binding.rvConstraintTools.visibility = View.GONE
                        binding.hdCameraImgGallery.visibility = View.GONE
                        binding.hdCameraImgRedo.visibility = View.GONE
                        binding.hdCameraImgUndo.visibility = View.GONE
                    } else {
                        binding.rvConstraintTools.visibility = View.VISIBLE
                        binding.hdCameraImgGallery.visibility = View.VISIBLE
                        binding.hdCameraImgRedo.visibility = View.VISIBLE
                        binding.hdCameraImgUndo.visibility = View.VISIBLE
                    }

                }
            }

        }

        mRvTools = binding.rvConstraintTools
        mRvFilters = binding.rvFilter
        txtCurrentTool = binding.txtCurrentTool

        binding.hdCameraBtnBack.setOnClickListener { onBackPressed() }
        binding.hdCameraImgClose.setOnClickListener(this)
        binding.hdCameraImgRedo.setOnClickListener(this)
        binding.hdCameraImgUndo.setOnClickListener(this)
        binding.hdCameraImgSave.setOnClickListener(this)
        binding.hdCameraImgGallery.setOnClickListener(this)
        binding.hdcameraBtnShare.setOnClickListener(this)

        // Colour tools wrap across rows and are spread evenly, centred vertically.
        val layoutManager =
            FlexboxLayoutManager(requireContext()).apply {
                justifyContent = JustifyContent.SPACE_AROUND
                alignItems = AlignItems.CENTER
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
        mRvTools?.setLayoutManager(layoutManager)
        mRvTools?.setAdapter(colorAdapter)

        // Filters scroll in a single horizontal strip.
        mRvFilters?.setLayoutManager(
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        )
        mRvFilters?.setAdapter(filterAdapter)

        // The dialogs are built once here and reused each time their tool is chosen; the emoji
        // list is loaded up front.
        shapesDialog = ShapesDialog().apply { setListener(this@PreviewFragment) }
        emojiPickerDialog = EmojiPickerDialog().apply {
            loadEmojis(this@PreviewFragment.requireContext())
            setListener(this@PreviewFragment)
        }
        shapeSizeOpacityDialog =
            OpacitySizeDialog().apply { setListener(this@PreviewFragment) }

        imageSaver = ImageSaver(requireActivity())

    }

    /**
     * Makes the window transparent, then pads the back and share buttons by the top system-bar
     * inset so they sit below the status bar.
     */
    private fun setupInsets() {
        activity?.window?.let { window ->
            UiUtils.transparentWindow(window)
        }

        binding.hdCameraBtnBack.let { view ->
            UiUtils.applyInsets(view) { v, insets ->
                val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                UiUtils.setPadding(v, inset)
            }
        }

        binding.hdcameraBtnShare.let { view ->
            UiUtils.applyInsets(view) { v, insets ->
                val inset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
                UiUtils.setPadding(v, inset)
            }
        }


    }

    /**
     * The share button is matched by its binding id, and the other buttons by IdRes constants.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            IdRes.hdCameraImgUndo -> {
                photoEditor?.undo()
            }
            IdRes.hdCameraImgRedo -> {
                photoEditor?.redo()
            }
            IdRes.hdCameraImgSave -> {
                val act = activity
                // Saving from this button happens only inside HDCameraMainActivity, after the
                // interstitial callback, which also turns brush drawing off.
                if (ActivityUtils.isActive(act) && act is HDCameraMainActivity) {
                    act.showInterstitialAd(
                        act.configKeys?.interstitialEnableKey,
                        "hdcamera_save_btn"
                    ) {
                        saveRunnable.run()
                        photoEditor?.setBrushDrawingMode(false)
                    }
                }
            }
            IdRes.hdCameraImgClose -> {
                onBackPressed()
            }
            binding.hdcameraBtnShare.id -> {
                // Pager swiping is turned off once any tool is chosen, so an edited page shares
                // the saved file, while an untouched page shares the pager item itself.
                if (binding.pagerPhotos.isUserInputEnabled) shareSelectedRunnable.run() else shareRunnable.run()
            }
            IdRes.hdCameraImgGallery -> {
                pickImageLauncher.launch("image/*")
            }
        }
    }

    private val saveRunnable = Runnable {
        // After a successful save only the share button reappears; a failed save or a permission
        // request gives the controls hidden below their visibility back.
        if (!isAdded) return@Runnable
        // Records each control's visibility first, so a failed save restores exactly the earlier
        // state (for example, a filter list that was already hidden stays hidden).
        val controlsBefore = listOf(binding.rvConstraintTools, binding.rvFilter, binding.hdCameraImgClose,
            binding.hdCameraImgGallery, binding.hdCameraImgSave, binding.hdCameraImgRedo, binding.hdCameraImgUndo,
            binding.txtCurrentTool).associateWith { it.visibility }
        binding.rvConstraintTools.visibility = View.INVISIBLE
        binding.rvFilter.visibility = View.INVISIBLE
        binding.hdCameraImgClose.visibility = View.INVISIBLE
        binding.hdCameraImgGallery.visibility = View.INVISIBLE
        binding.hdCameraImgSave.visibility = View.INVISIBLE
        binding.hdCameraImgRedo.visibility = View.INVISIBLE
        binding.hdCameraImgUndo.visibility = View.INVISIBLE
        binding.txtCurrentTool.visibility = View.INVISIBLE

        // The file name is the current time in milliseconds, e.g. 1234567890123.png.
        val newName = System.currentTimeMillis().toString() + ".png"

        // Saving goes ahead with the legacy write permission or, without it, when ImageSaver
        // reports scoped storage.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED || ImageSaver.hasScopedStorage()
        ) {

            imageSaver?.save(newName) { success, path, errorMessage, uri ->
                lifecycleScope.launch {
                    // PhotoEditor is asked to write only when ImageSaver succeeded and returned a
                    // path; otherwise the else branch restores the controls.
                    if (isAdded && success && path != null) {
                        // Added views are cleared from the editor once the file is written, and
                        // the output is not saved with transparency.
                        val saveSettings = SaveSettings.Builder().setClearViewsEnabled(true).setTransparencyEnabled(false).build()
                        photoEditor?.saveAsFile(
                            path,
                            saveSettings,
                            object : PhotoEditor.OnSaveListener {
                                override fun onSuccess(imagePath: String) {
                                    if (!isAdded) return
                                    photoUri = uri
                                    // The file written at path is copied into the MediaStore, and
                                    // the returned uri is kept for sharing.
                                    imageSaver?.copyToMediaStore(requireActivity().contentResolver)
                                    lifecycleScope.launch {
                                        // The flattened image is shown as the editor's source.
                                        photoEditorView?.source?.setImageURI(uri)
                                        showSnackbar(getString(StringIds.save_success))
                                        // The share button appears one second after the success
                                        // message; the other controls stay hidden.
                                        delay(1000)
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            binding.hdcameraBtnShare.visibility = View.VISIBLE
                                        }
                                    }
                                }

                                override fun onFailure(exception: Exception) {
                                    if (!isAdded) return
                                    // This callback may run off the main thread, so the restore
                                    // and message are posted to the UI thread.
                                    requireActivity().runOnUiThread {
                                        controlsBefore.forEach { (view, visibility) -> view.visibility = visibility }
                                        showSnackbar(getString(StringIds.save_error))
                                    }
                                }
                            })
                    } else {
                        if (!isAdded) return@launch
                        controlsBefore.forEach { (view, visibility) -> view.visibility = visibility }
                        // A failure with no message restores the controls silently.
                        errorMessage?.let { message ->
                            requireActivity().runOnUiThread { showSnackbar(message) }
                        }
                    }
                }
            }
        } else {
            if (!isAdded) return@Runnable
            controlsBefore.forEach { (view, visibility) -> view.visibility = visibility }
            // Controls are restored before the permission request, so the user must press save
            // again after granting.
            permissionLauncher.launch(requiredPermissions.toTypedArray())
        }


    }

    /**
     * Shares the last saved image through ACTION_SEND.
     */
    private val shareRunnable = Runnable {
        photoUri?.let { uri ->
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(
                    Intent.EXTRA_STREAM,
                    uri
                )
            }
            // Only on API levels above Q does the share go through a system chooser; older levels
            // start the intent directly.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        getString(StringIds.msg_share_image)
                    )
                )
            } else {
                startActivity(shareIntent)
            }
        } ?: showSnackbar(getString(StringIds.msg_save_image_to_share))
    }

    private val shareSelectedRunnable =
        Runnable {
            shareSelectedMedia()
        }

    /**
     * Shares the item on the current page, if the adapter has one at selectImgPos.
     */
    fun shareSelectedMedia() {
        pagerAdapter.withItemAt(selectImgPos) { item ->
            UiUtils.shareMedia(this, item)
        }
    }

    // Keeps only the first media item whose type matches the requested one
    fun getNewestMediaOfType(isVideo: Boolean): MutableList<MediaItem> {
        // An empty list comes back when no item matches, which leaves the pager empty.
        val item = getMediaItems().firstOrNull { it.isVideo == isVideo }
        val list = mutableListOf<MediaItem>()
        if (item != null) {
            list.add(item)
        }
        return list
    }

    /**
     * An open filter panel is closed first and the label reset; only a later press leaves or asks
     * to save.
     */
    override fun onBackPressed() {
        if (isFilterPanelOpen) {
            setToolbarLayout(false)
            txtCurrentTool?.setText(StringIds.app_name)
        } else {
            // && binds tighter than ||, so the last test is "index in range and item is a video".
            // The screen is left directly when nothing is cached in the editor, the list is empty
            // or the page is a video. A null editor does not count as empty.
            if (photoEditor?.isCacheEmpty == true || pagerItems.isEmpty() || pagerItems.size > selectImgPos && pagerItems[selectImgPos].isVideo) {
                view?.let {
                    Navigation.findNavController(it).navigateUp()
                }
            } else {
                showSaveDialog()
            }

        }
    }

    /**
     * Tapping existing text reopens the text dialog with its text and colour, then restyles that
     * same view.
     */
    override fun onEditTextChangeListener(rootView: View, text: String, colorCode: Int) {
        if (!isAdded) {
            return
        }
        TextDialog.newInstance(
            requireActivity(), text, colorCode
        )
            .show { inputText, newColorCode ->
                val styleBuilder = TextStyleBuilder().apply { withTextColor(newColorCode) }
                photoEditor?.editText(rootView, inputText, styleBuilder)
                txtCurrentTool?.setText(StringIds.label_text)
            }
    }

    /**
     * The editor's view callbacks below only log.
     */
    override fun onAddViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Log.d(
            "EditImageActivity",
            "onAddViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]"
        )
    }

    override fun onRemoveViewListener(viewType: ViewType, numberOfAddedViews: Int) {
        Log.d(
            "EditImageActivity",
            "onRemoveViewListener() called with: viewType = [$viewType], numberOfAddedViews = [$numberOfAddedViews]"
        )
    }

    override fun onStartViewChangeListener(viewType: ViewType) {
        Log.d(
            "EditImageActivity",
            "onStartViewChangeListener() called with: viewType = [$viewType]"
        )
    }

    override fun onStopViewChangeListener(viewType: ViewType) {
        Log.d("EditImageActivity", "onStopViewChangeListener() called with: viewType = [$viewType]")
    }

    override fun onTouchSourceImage(event: MotionEvent) {
        Log.d("EditImageActivity", "onTouchView() called with: event = [$event]")
    }

    /**
     * Choosing any tool locks the pager on the current page, which also switches the share button
     * to the saved-image path.
     */
    override fun onToolSelected(toolType: ToolType) {
        binding.pagerPhotos.isUserInputEnabled = false
        // Undo and redo are hidden while filtering and shown for every other tool.
        binding.hdCameraImgUndo.visibility =
            if (toolType != ToolType.FILTER) View.VISIBLE else View.GONE
        binding.hdCameraImgRedo.visibility =
            if (toolType != ToolType.FILTER) View.VISIBLE else View.GONE


        when (toolType) {
            ToolType.SHAPE -> {
                photoEditor?.setBrushDrawingMode(true)
                // A fresh ShapeBuilder drops colour, opacity, size and type chosen for earlier
                // shapes.
                shapeBuilder = ShapeBuilder()
                photoEditor?.setShape(shapeBuilder!!)
                txtCurrentTool?.setText(StringIds.label_shape)
                showBottomSheet(shapesDialog)
            }

            // The text dialog opens pre-filled with the label string and adds a new text view in
            // the chosen colour.
            ToolType.TEXT -> TextDialog.newInstance(
                requireActivity(),
                getString(StringIds.label_text)
            )
                .show { text, colorCode ->
                    val styleBuilder = TextStyleBuilder().apply {
                        withTextColor(colorCode)
                    }
                    photoEditor?.addText(text, styleBuilder)
                    txtCurrentTool?.setText(StringIds.label_text)
                }

            // The eraser works on the brush layer, and the label changes to show eraser mode.
            ToolType.ERASER -> {
                photoEditor?.brushEraser()
                txtCurrentTool?.setText(StringIds.label_eraser_mode)
            }

            ToolType.FILTER -> {
                txtCurrentTool?.setText(StringIds.label_filter)
                setToolbarLayout(true)
            }

            ToolType.EMOJI -> showBottomSheet(emojiPickerDialog)

            else -> {}
        }
    }

    /**
     * Opening pins the filter list's start and end to the parent edges; closing ties its start to
     * the parent's end and clears its end, pushing the list just past the right edge.
     */
    fun setToolbarLayout(isOpen: Boolean) {
        // isFilterPanelOpen tells onBackPressed whether the filter panel is open.
        isFilterPanelOpen = isOpen
        constraintSet.clone(binding.root)
        val filterListId = mRvFilters?.id
        if (isOpen) {
            filterListId?.let { constraintSet.clear(it, ConstraintSet.START) }
            filterListId?.let {
                constraintSet.connect(
                    it,
                    ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START
                )
            }
            filterListId?.let {
                constraintSet.connect(
                    it, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END
                )
            }
        } else {
            filterListId?.let {
                constraintSet.connect(
                    it, ConstraintSet.START,
                    ConstraintSet.PARENT_ID, ConstraintSet.END
                )
            }
            filterListId?.let { constraintSet.clear(it, ConstraintSet.END) }
        }
        val changeBounds = ChangeBounds().apply {
            setDuration(350L)
            setInterpolator(AnticipateOvershootInterpolator(1.0f))
        }
        // The transition must start before applyTo so that the constraint change is animated over
        // 350 ms.
        TransitionManager.beginDelayedTransition(binding.root, changeBounds)
        constraintSet.applyTo(binding.root)
    }

    /**
     * The colour, opacity and size callbacks each update the shared builder and push it back into
     * the editor, then switch the label to brush.
     */
    override fun onColorChanged(colorCode: Int) {
        shapeBuilder?.withShapeColor(colorCode)
            ?.let { photoEditor?.setShape(it) }
        txtCurrentTool?.setText(StringIds.label_brush)
    }

    override fun onOpacityChanged(opacity: Int) {
        shapeBuilder?.withShapeOpacity(opacity)
            ?.let { photoEditor?.setShape(it) }
        txtCurrentTool?.setText(StringIds.label_brush)
    }

    override fun onShapeSizeChanged(shapeSize: Int) {
        shapeBuilder?.withShapeSize(shapeSize.toFloat())
            ?.let { photoEditor?.setShape(it) }
        txtCurrentTool?.setText(StringIds.label_brush)
    }

    /**
     * The shape type is applied without changing the tool label.
     */
    override fun onShapePicked(shapeType: ShapeType) {
        shapeBuilder?.withShapeType(shapeType)?.let { photoEditor?.setShape(it) }
    }

    override fun onEmojiSelected(emoji: String) {
        photoEditor?.addEmoji(emoji)
        txtCurrentTool?.setText(StringIds.label_emoji)
    }

    override fun onFilterSelected(photoFilter: PhotoFilter) {
        photoEditor?.setFilterEffect(photoFilter)
    }

    /**
     * Replaces the source image of the currently bound editor with the picked image.
     */
    private fun showImage(imageUri: Uri?) {
        photoEditorView?.source?.setImageURI(imageUri)
    }

    fun showSnackbar(message: String) {
        if (!isAdded) {  // Prevent crash if fragment is detached
            return
        }
        // Snackbars attach to the activity's content view so they show even when the fragment's
        // view is gone.
        val rootView =
            requireActivity().findViewById<View>(android.R.id.content)
        if (rootView != null) {
            Snackbar.make(
                rootView,
                message,
                Snackbar.LENGTH_SHORT
            ).show()
        } else {
            // Fallback to Toast if no rootView
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Save here runs saveRunnable directly, without the interstitial, and Discard leaves without
     * saving.
     */
    fun showSaveDialog() {
        val builder =
            AlertDialog.Builder(requireContext())
        builder.setMessage(getString(StringIds.msg_save_image))
        builder.setPositiveButton(
            "Save"
        ) { _, _ -> saveRunnable.run() }
        builder.setNegativeButton(
            "Cancel"
        ) { dialog, _ -> dialog.dismiss() }
        builder.setNeutralButton(
            "Discard"
        ) { _, _ -> view?.let { Navigation.findNavController(it).navigateUp() } }
        builder.create().show()
    }

    fun showBottomSheet(dialogFragment: BottomSheetDialogFragment?) {
        // A null dialog is ignored, and a dialog that is already attached is not added again.
        if (dialogFragment?.isAdded == false) {
            if (dialogFragment.isAdded) {
                // Fragment is visible, hide it
                dialogFragment.dismissAllowingStateLoss()
            } else {
                // Fragment is not visible, show it
                val transaction = parentFragmentManager.beginTransaction()
                // The dialog is added through the parent fragment manager with state loss allowed,
                // so a commit after state saving does not throw.
                transaction.add(dialogFragment, dialogFragment.tag)
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
