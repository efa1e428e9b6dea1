/*
 * Shows the images kept in the app's private folder in a three-column grid and lets the user
 * delete, share or save each one to the public gallery, or delete a multi-selection. onCreate
 * loads the files on the IO dispatcher through loadImages and either fills the adapter or switches
 * to the empty layout. A tap opens ItemActionDialog, whose choice goes to deleteImageFile,
 * MediaSaver sharing or MediaSaver saving. The last save action is kept in pending so the
 * permission launcher can run it again once storage access is granted. Callers open the screen
 * through start, which writes the two extras that keys and focusPath read back.
 */
package com.pribevan.photoeditor.photography.presentation.appgallery

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import com.pribevan.photoeditor.photography.R.string as StringResources
import base.BaseBindingActivity
import dialog.ItemActionDialog
import ads.NativeAd
import app.galberio.model.AppGalleryItem
import model.PickType
import app.gallery.GalleryAdapter as AppGalleryAdapter
import media.Analytics
import app.media.MediaSaver
import app.media.SaveResult
import common.displayChild as showChild
import app.ui.binding.ActivityAppGalleryBinding
import app.util.GridSpacingDecoration
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.helper.ads.library.core.utils.AdsLoader
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.initAds
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppGalleryActivity :
    BaseBindingActivity<ActivityAppGalleryBinding>(ActivityAppGalleryBinding::inflate) {

    /**
     * Computed on first use in onCreate, once the activity has its resources. The dimension is
     * converted to pixels and truncated toward zero.
     */
    private val spacing: Int by lazy {
        resources.getDimension(DimenResources.dp_12).toInt()
    }

    // Path of the image to focus, passed in via the intent
    private val focusPath: String? by lazy {
        // Null when start was called without a focus path. In that case no item gets the focus
        // flag in loadImages.
        intent.getStringExtra("KEY_FOCUS_PATH")
    }

    private val keys: ConfigKeys? by lazy {
        val key = ConfigKeys.CREATOR.extraKey()
        // Null when the intent has no extras or no parcelable under this key. attachAd then passes
        // a null enable key.
        intent.extras?.let { BundleCompat.getParcelable(it, key, ConfigKeys::class.java) }
    }

    companion object {

        /**
         * The extra keys written here must match the ones the lazy keys and focusPath properties
         * read.
         */
        fun start(activity: Activity, keys: ConfigKeys?, focusPath: String? = null) {
            activity.startActivity(Intent(activity, AppGalleryActivity::class.java).apply {
                putExtra(ConfigKeys.CREATOR.extraKey(), keys)
                putExtra("KEY_FOCUS_PATH", focusPath)
            })
        }

    }

    // Action to repeat once the storage permission is granted
    private var pending: Runnable? = null

    /**
     * Registered as a property initializer so the launcher exists before the activity starts,
     * which the result API requires. Only the DOWNLOAD branch sets pending, so a grant re-runs the
     * last save attempt.
     */
    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            pending?.run()
        } else {
            Toast.makeText(this, StringResources.library_core_no_permission, Toast.LENGTH_SHORT).show()
        }
    }

    //---------------------Adapter----------------------------------
    private val appGalleryAdapter = AppGalleryAdapter(
        clickCallback = { adapter, item ->
            Analytics.logEvent("app_gallery_item_click")
            ItemActionDialog { pickType ->
                when (pickType) {
                    PickType.DELETE -> {
                        // deleteImageFile moves to the IO dispatcher by itself, so this coroutine
                        // can stay on the main thread and show toasts directly.
                        lifecycleScope.launch {
                            if (deleteImageFile(item.path)) {
                                // Dispatched as a child coroutine, so the success toast below is
                                // shown before the item leaves the adapter.
                                launch(Dispatchers.Main) { adapter.removeItem(item) }
                                Toast.makeText(
                                    this@AppGalleryActivity,
                                    StringResources.your_image_has_been_deleted_successfully,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    this@AppGalleryActivity,
                                    StringResources.your_image_could_not_deleted,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }

                    // Shares the file at the item's path through MediaSaver's File extension, with
                    // this activity as the context.
                    PickType.SHARE -> with(MediaSaver) { File(item.path).shareFile(this@AppGalleryActivity) }

                    PickType.DOWNLOAD -> {
                        val runnable = Runnable {
                            lifecycleScope.launch {
                                val file = File(item.path)
                                // Saves a copy into the public gallery folder named by
                                // app_name_for_folder, keeping the original file name.
                                when (val result = MediaSaver.saveFileToGallery(
                                    file,
                                    this@AppGalleryActivity,
                                    StringResources.app_name_for_folder,
                                    file.name
                                )) {
                                    is SaveResult.Failure ->
                                        Toast.makeText(
                                            this@AppGalleryActivity,
                                            StringResources.face_swap_save_failed,
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    // The grant arrives later through the permission callback. By
                                    // then pending holds this same runnable, so the save is
                                    // retried without another tap.
                                    SaveResult.NoPermission ->
                                        permission.launch("android.permission.WRITE_EXTERNAL_STORAGE")

                                    is SaveResult.Success -> try {
                                        val viewIntent = Intent(Intent.ACTION_VIEW)
                                        viewIntent.setDataAndType(result.uri, "image/*")
                                        // Lets the chosen viewer read the saved uri without
                                        // holding storage permission itself.
                                        viewIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                                        startActivity(
                                            Intent.createChooser(
                                                viewIntent,
                                                getString(StringResources.face_swap_module_view)
                                            )
                                        )
                                        // Reached only if starting the chooser did not throw, so
                                        // the success toast and the no-viewer toast never both
                                        // appear.
                                        Toast.makeText(
                                            this@AppGalleryActivity,
                                            StringResources.face_swap_module_saved_successfully,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    } catch (e: Exception) {
                                        withContext(Dispatchers.Main) {
                                            Toast.makeText(
                                                this@AppGalleryActivity,
                                                StringResources.face_swap_module_no_availabile_application_to_view,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                        // Runs first and is stored afterwards. A permission request started inside
                        // it cannot complete before pending is assigned.
                        runnable.run()
                        pending = runnable
                    }
                }
            }.show(supportFragmentManager, null)
        },
        multipleSelectionCallback = { isSelectionMode ->
            binding.imgDelete.visibility = if (isSelectionMode) View.VISIBLE else View.INVISIBLE
        }
    )
    //---------------------Adapter----------------------------------


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        Analytics.logScreen("app_gallery")

        // The ads helper calls back with a builder, which attachAd places into layoutAds.
        initAds(this) { attachAd(it) }

        binding.btnExplore.setOnClickListener {
            Analytics.logEvent("app_gallery_screen_explore")
            finish()
        }

        // Only logs the event; the click that opens the action dialog comes from clickCallback.
        appGalleryAdapter.setOnItemClick {
            Analytics.logEvent("app_gallery_screen_animated_saved_item")
        }

        // Show the empty state once the last item is gone
        appGalleryAdapter.setOnEmptyCallback {
            // Also hides the bulk delete button, because no items are left to select.
            binding.switcher.showChild(binding.layoutNoContent)
            binding.imgDelete.visibility = View.INVISIBLE
        }



        onBackPressedDispatcher.addCallback {
            // While a selection is active, back clears it and stays on the screen. A second press
            // finishes the activity.
            if (appGalleryAdapter.hasSelection()) {
                appGalleryAdapter.clearSelection()
            } else {
                finish()
            }
        }

        binding.imgDelete.setOnClickListener {
            Analytics.logEvent("app_gallery_screen_all_delete")
            // The selection is read once, when the button is tapped. Each entry is a pair whose
            // second value is the gallery item.
            for (selected in appGalleryAdapter.getSelectedItems()) {
                val item = selected.second
                lifecycleScope.launch(Dispatchers.IO) {
                    // Each file is deleted in its own IO coroutine, and the item leaves the
                    // adapter whatever deleteImageFile returns.
                    deleteImageFile(item.path)
                    launch(Dispatchers.Main) { appGalleryAdapter.removeItem(item) }
                }
            }
        }

        binding.btnBack.setOnClickListener {
            Analytics.logEvent("app_gallery_screen_arrow_back")
            finish()
        }
        lifecycleScope.launch {
            // Null means the folder could not be listed. That case shows the same empty layout as
            // a folder with no files.
            val items = loadImages(true)
            if (items.isNullOrEmpty()) {
                binding.switcher.showChild(binding.layoutNoContent)
            } else {
                appGalleryAdapter.setItems(ArrayList(items))
                binding.switcher.showChild(binding.recycler)
                // Scrolls once the adapter holds the items, so the focused one is bound and shown.
                if (items.any { it.shouldAnimate }) {
                    // Scrolls to the first flagged item. For example, if the focused file is the
                    // third one listed, the recycler scrolls to position 2.
                    binding.recycler.smoothScrollToPosition(items.indexOfFirst { it.shouldAnimate })
                }
            }
        }

        // RecyclerView setup
        val spanCount = 3
        // The loading coroutine suspends when it switches to the IO dispatcher, so these lines run
        // first. The recycler already has its adapter and spacing when setItems is called.
        binding.recycler.adapter = appGalleryAdapter
        binding.recycler.addItemDecoration(
            GridSpacingDecoration(
                spanCount = spanCount,
                spacing = spacing,
                includeEdge = false
            )
        )
    }

    /**
     * Uses the large native banner. Its enable key comes from the intent's ConfigKeys, and onNoAd
     * is left null.
     */
    private fun attachAd(adsBuilder: AdsLoader.AdsBuilder) =
        adsBuilder.attach(
            binding.layoutAds,
            NativeAd.Type.NATIVE_BANNER_LARGE,
            enableKey = keys?.nativeEnableKey,
            onNoAd = null
        )

    // Lists the saved images without duplicate names, marking the focused one
    private suspend fun loadImages(focus: Boolean): List<AppGalleryItem>? = withContext(Dispatchers.IO) {
        // listFiles returns null when the folder under filesDir does not exist or is not a
        // directory.
        val files = File(filesDir, getString(StringResources.app_name_for_folder)).listFiles()
        // distinctBy keeps the first file for each name in listing order. The focus flag needs
        // both focus set and an exact path match with focusPath, so at most one file gets it.
        files?.distinctBy { it.name }?.map { file ->
            AppGalleryItem(file.path, false, focus && focusPath == file.path)
        }
    }

    // A missing file counts as deleted
    private suspend fun deleteImageFile(path: String): Boolean = withContext(Dispatchers.IO) {
        val file = File(path)
        if (file.exists()) {
            // Returns false when the file exists but deletion fails, which the DELETE branch
            // reports with a failure toast.
            file.delete()
        } else {
            true
        }
    }

}
