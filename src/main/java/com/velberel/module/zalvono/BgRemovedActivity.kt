/*
 * Lets the user place the image currently held in BgStore as a movable sticker over a background
 * from the gallery, the camera or a list of backgrounds, then captures the canvas and opens a
 * preview. onCreate reads the extras, attaches the native ad and wires the buttons. If BgStore
 * holds an image it adds a sticker, and that call also builds the background list. Selected items
 * in the list drive loadImage or selectImageByName. Save shows an overlay, captures flCanvas into
 * BgStore and starts PreviewActivity, and an OK result from it finishes this screen too.
 */
package com.velberel.module.zalvono

import ads.NativeAd
import analytics.eventLogger
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberel.module.zalvono.utils.ImageData
import com.velberel.module.zalvono.utils.StickerView
import com.velberel.module.hdcamerapro.HDCameraMainActivity
import com.bumptech.glide.Glide
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.attachAd
import com.helper.ads.library.core.utils.showInterstitialAndRun
import com.helper.ads.library.core.utils.showInterstitialThen
import com.squareup.picasso.Picasso
import app.zalvono.databinding.ZalvoNoActivityBinding
import app.zalvono.ImageAdapter as BgPhotoAdapter
import helpers.BgStore
import helpers.BgViewModel
import helpers.CanvasCapture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.Platform

class
BgRemovedActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ZalvoNoActivityBinding


    private lateinit var stickerView: StickerView
    // The sticker in edit mode; each switch clears the previous sticker's flag first, so at most
    // one is in edit.
    private var selectedSticker: StickerView? = null
    // Set from the "isCircle" extra and passed to setSticker for every sticker, duplicates
    // included.
    private var isCircle = false
    // Kept in insertion order; moving a sticker to the top moves it to the end of this list.
    private val stickers = ArrayList<View>()
    private var bundle: Bundle? = null
    // resourceId of the last chosen background, checked in selectImageByName to mark the matching
    // item again.
    private var selectedResourceId: String = "Animals"
    private val viewModel: BgViewModel by viewModels()
    private var configKeys: ConfigKeys?= null
    private val operationListener = object : StickerView.OperationListener {
        override fun onStickerSelected(stickerView: StickerView) {
            selectedSticker?.isInEdit = false
            selectedSticker = stickerView
            selectedSticker?.isInEdit = true
        }

        // Changes only this list, not the child order of flCanvas. For example, moving b in [a, b,
        // c] gives [a, c, b]; an unknown view gives index -1 and nothing changes.
        override fun onStickerMovedToTop(stickerView: StickerView) {
            val index = stickers.indexOf(stickerView)
            if (index < 0) return
            val sticker = stickers.removeAt(index)
            stickers.add(stickers.size, sticker)
        }

        // Builds a new sticker from BgStore.current() with the same isCircle flag, and that
        // sticker becomes the selected one.
        override fun onStickerDuplicate(stickerView: StickerView) {
            addSticker(isCircle)
        }

        // Removes the sticker from both the list and the canvas, so the two stay in step.
        override fun onStickerDeleted(stickerView: StickerView) {
            stickers.remove(stickerView)
            binding.flCanvas.removeView(stickerView)
        }
    }

    // The uri is null when the picker is cancelled, and loadImageFromUri then does nothing.
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            loadImageFromUri(uri)
        }

    // Only RESULT_OK from the preview closes this activity; any other result returns the user
    // here.
    private val exitLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            finish()
        }

    }

    // Reads the "result_uri" string extra without checking resultCode; missing data or a missing
    // extra leaves the background unchanged.
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            val uriString = data?.getStringExtra("result_uri")
            uriString?.let {
                loadImageFromUri(it.toUri())
            }
        }
    // Leaves edit mode on the selected sticker before the capture. The overlay changes go through
    // runOnUiThread because the coroutine runs on IO.
    private val saveRunnable = Runnable {
        setOverlayVisibility(View.VISIBLE)
        selectedSticker?.isInEdit = false

        CoroutineScope(Dispatchers.IO).launch {
            // With both pauses, the capture starts about 600 ms after the tap, with the overlay
            // already hidden.
            delay(500)
            setOverlayVisibility(View.GONE)

            delay(100)
            // The captured bitmap replaces BgStore's content, and the original extras (configKeys,
            // isCircle) are forwarded to the preview.
            CanvasCapture.capture(this@BgRemovedActivity, binding.flCanvas) { bitmap ->
               BgStore.save(bitmap)
                val intent = Intent(applicationContext, PreviewActivity::class.java)
                bundle?.let { intent.putExtras(it) }
                exitLauncher.launch(intent)
            }
        }
    }

    // Wraps the runnable so it can be passed as a function reference to showInterstitialThen.
    private fun runSaveAction() {
        saveRunnable.run()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style comes from the theme attribute, falling back to ZalvoNoTheme, and
        // must be applied before the layout is inflated so the views pick it up.
        val typedArray = obtainStyledAttributes(null, com.velberel.module.zalvono.R.styleable.ZalvoNoTheme)

        val themeToApply = typedArray.getResourceId(

            com.velberel.module.zalvono.R.styleable.ZalvoNoTheme_background_remover_CropImageView,
            com.velberel.module.zalvono.R.style.ZalvoNoTheme // default fallback

        )
        theme.applyStyle(themeToApply, true)
        typedArray.recycle()
        binding = ZalvoNoActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept so the same extras can be forwarded to PreviewActivity when saving.
        bundle = intent.extras
        if (bundle != null) {
            // configKeys may stay null, and the ad and interstitial calls then receive null keys.
            configKeys = bundle?.let { BundleCompat.getParcelable(it, "configKeys", ConfigKeys::class.java) }
            isCircle = bundle?.getBoolean("isCircle", false) ?: false
        }

        attachAd {
            loadNativeAd(binding.nativeSmallLayout, NativeAd.Type.NATIVE_BANNER, configKeys?.nativeEnableKey)
        }

        binding.btnGallery.setOnClickListener(this)
        binding.btnCamera.setOnClickListener(this)
        binding.arrow.setOnClickListener(this)
        binding.btnSave.setOnClickListener(this)
        // With no image in BgStore, no sticker is added and the background list is never set up.
        if (BgStore.current() != null) {
            addSticker(isCircle)
        }
    }


    private fun openGallery() {
        galleryLauncher.launch("image/*")
    }

    private fun openCamera() {
        val bundle = Bundle()
        // Tags the camera launch with "bg_changer" under "camera_event".
        bundle.putString("camera_event", "bg_changer")
        val intent = Intent(applicationContext, HDCameraMainActivity::class.java)
        intent.putExtras(bundle)
        cameraLauncher.launch(intent)
    }

    private fun loadImageFromUri(uri: Uri?) {

        uri?.let {
            try {

                Glide.with(this)
                    .load(uri)
                    .into(binding.imgWallpaper)
                // Save appears only after a background has been applied.
                binding.btnSave.visibility = View.VISIBLE
            } catch (e: Exception) {
                Toast.makeText(applicationContext, "File can not found", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // Callable from any thread, since the change is posted to the UI thread.
    private fun setOverlayVisibility(visibility: Int) {
        runOnUiThread {
            binding.progressLayout.root.visibility = visibility
        }
    }

    private fun loadImage(item: ImageData?) {
        Picasso.get().load(item?.resourceId).into(binding.imgWallpaper)
    }

    private fun reloadBackgrounds() {
        clearAdapter()
        setupBackgroundList()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupBackgroundList() {
        // The flag is read once per setup, so the value written on the first tap only affects
        // later setups. A new user sees the list in order; after a tap and a reload, the list is
        // shuffled.
        val pref = CoreSharedPreferences.pref
        val firstSeen = pref?.getBoolean("is_first_seen", false) ?: false
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
        viewModel.getBackgrounds().observe(this) { itemList ->
            // Returning users get the backgrounds in a random order
            val list = if (firstSeen) itemList.shuffled() as MutableList<ImageData> else itemList
            lifecycleScope.launch(Dispatchers.Main) {
                // Each emission gets a fresh adapter whose click handler closes over this setup's
                // firstSeen.
                recyclerView.adapter = BgPhotoAdapter(list) { item, position ->
                    if (!firstSeen) {
                        CoreSharedPreferences.pref?.edit()?.putBoolean("is_first_seen", true)
                            ?.commit()
                    }
                    (binding.recyclerView.adapter as BgPhotoAdapter).deselectAll()
                    // Type 0 at position 0 reloads the full list; type 1 opens the items matching
                    // its name; any other item becomes the background and its resourceId is kept
                    // in selectedResourceId.
                    if (item.type == 0 && position == 0) {
                        reloadBackgrounds()
                    } else if (item.type == 1) {
                        selectImageByName(item.name)
                    } else {
                        item.isSelected = true
                        selectedResourceId = item.resourceId
                        loadImage(item)
                        binding.btnSave.visibility = View.VISIBLE
                    }
                    binding.recyclerView.adapter?.notifyDataSetChanged()

                }
            }
        }
    }

    // Refills the adapter with the items whose name equals the given one and marks the item whose
    // resourceId matches selectedResourceId. For items x(A), y(B), z(A, selected id) and name A,
    // the adapter gets x, then z selected. Whatever getFirstItemCopy returns is then added at the
    // front, unselected.
    private fun selectImageByName(name: String?) {
        clearAdapter()
        viewModel.images.observe(this) { items: List<ImageData>? ->
            if (!items.isNullOrEmpty()) {
                for (item in items) {
                    if (name == item.name) {
                        item.isSelected = false
                        if (item.resourceId == selectedResourceId) {
                            item.isSelected = true
                        }
                        (binding.recyclerView.adapter as BgPhotoAdapter).addItem(item)
                    }
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                (binding.recyclerView.adapter as BgPhotoAdapter).getFirstItemCopy()?.let { item ->
                    item.isSelected = false
                    (binding.recyclerView.adapter as BgPhotoAdapter).addItemFirst(item)
                }
            }
        }
    }

    // Assumes the adapter was already set by setupBackgroundList. Clearing the recycled pool stops
    // old holders from being reused.
    @SuppressLint("NotifyDataSetChanged")
    private fun clearAdapter() {
        (binding.recyclerView.adapter as BgPhotoAdapter).clearItems()
        binding.recyclerView.recycledViewPool.clear()
    }

    // Every sticker gets a generated id, becomes the selected one and triggers a fresh background
    // list setup.
    private fun addSticker(circle: Boolean) {
        stickerView = StickerView(this).apply {
            id = View.generateViewId()
        }
        stickerView.setSticker(BgStore.current(), circle)
        stickerView.operationListener = operationListener
        binding.flCanvas.addView(stickerView)
        stickers.add(stickerView)
        selectSticker(stickerView)
        setupBackgroundList()
    }

    // Unselects the previous sticker before selecting the given one.
    private fun selectSticker(sticker: StickerView) {
        selectedSticker?.isInEdit = false
        selectedSticker = sticker
        selectedSticker!!.isInEdit = true
    }

    // Buttons are told apart by view id. Back finishes at once, save goes through
    // showInterstitialThen, and the gallery and camera buttons log an event first and then go
    // through showInterstitialAndRun.
    override fun onClick(v: View?) {
        when (v?.id) {
            binding.arrow.id -> {
                finish()
            }

            binding.btnSave.id -> {

                showInterstitialThen(configKeys?.interstitialEnableKey, "background_remover_save_btn", ::runSaveAction)

            }

            binding.btnGallery.id -> {

                Platform.eventLogger().logEvent("select_gallery", null)
                showInterstitialAndRun(configKeys?.interstitialEnableKey, "bg_remover_gallery", ::openGallery)

            }

            binding.btnCamera.id -> {

                Platform.eventLogger().logEvent("select_camera", null)
                showInterstitialAndRun(configKeys?.interstitialEnableKey, "bg_remover_camera", ::openCamera)

            }
        }
    }

}
