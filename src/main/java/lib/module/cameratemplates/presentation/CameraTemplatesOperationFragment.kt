/*
 * Shows a template image loaded from a navigation argument and lets the user place a photo of
 * their own into it, then saves the combined result. setupViews wires the buttons and loads the
 * template with Glide. A successful load reveals the checkerboard and add-image button, but only
 * when no photo is chosen yet. Tapping either shows an interstitial and then the system photo
 * picker, whose result goes into the view model's selectedUri. onViewCreated observes selectedUri,
 * swaps the pick controls for the save button and draws the photo in the sandbox view. Save shows
 * an interstitial, captures the template container to a file and navigates on.
 */
package lib.module.cameratemplates.presentation

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.media.ActivityUtils
import app.media.BitmapUtils
import app.media.NavigationUtils
import app.util.FragmentHelper
import base.BaseBindingFragment
import camera.templates.CameraTemplatesOperationFragmentArgs
import camera.templates.CameraTemplatesViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.helper.ads.library.core.utils.AdUtils as AdHelper
import databinding.CameraTemplatesFragmentOperationBinding
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import imaging.BitmapExporter
import kotlinx.coroutines.launch
import lib.module.cameratemplates.CameraTemplatesMainActivity
import com.pribevan.photoeditor.photography.R.string as StringResources
import kotlinx.coroutines.Dispatchers

/**
 * Views are always read through binding safe calls, so each view access does nothing when binding
 * is null.
 */
class CameraTemplatesOperationFragment :
    BaseBindingFragment<CameraTemplatesFragmentOperationBinding>(CameraTemplatesFragmentOperationBinding::inflate) {

    /**
     * photoUrl is the template image to load; xBias and yBias place the add-image button inside
     * its constraints.
     */
    private val args: CameraTemplatesOperationFragmentArgs by navArgs()

    /**
     * Registering in a property initializer runs at fragment construction, which the Activity
     * Result API requires; registering once the fragment is started throws.
     */
    private val photoPickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            onPhotoPicked(uri)
        }

    /**
     * Scoped to this fragment, so the chosen URI survives configuration changes and is replayed to
     * the observer when the view is recreated.
     */
    private val photoViewModel: CameraTemplatesViewModel by viewModels()

    /**
     * Lazy because resources are only available once the fragment is attached; the first read
     * happens in setupViews.
     */
    private val cornerRadiusPx: Int by lazy {
        resources.getDimensionPixelSize(DimenResources.dp_12)
    }

    /**
     * The picker hands back null when the user cancels. The null is still stored, but the observer
     * ignores null, so cancelling leaves the screen as it was.
     */
    private fun onPhotoPicked(uri: Uri?) {
        photoViewModel.selectUri(uri)
        if (uri != null) {
            Log.d("PhotoPicker", "Selected URI: $uri")
        } else {
            Log.d("PhotoPicker", "No media selected")
        }
    }

    /**
     * Returns the same binding after wiring it, or null with nothing wired when there is no
     * binding.
     */
    override fun setupViews(): CameraTemplatesFragmentOperationBinding? = binding?.also { binding ->
        binding.btnBack.setOnClickListener {
            findNavController().popBackStack()
        }
        binding.btnSave.setOnClickListener {
            val activity = activity
            // The type check smart-casts so configKeys can be read; with any other or dead
            // activity the tap does nothing.
            if (ActivityUtils.isAlive(activity) && activity is CameraTemplatesMainActivity) {
                AdHelper.showInterstitial(
                    activity,
                    activity.configKeys?.interstitialEnableKey,
                    "template_item_click",
                ) {
                    // Renders the composed template to a bitmap, saves it and opens the result screen
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        // Captures at the container's current laid-out size; if the view is gone
                        // by the time the ad closes, nothing is saved.
                        this@CameraTemplatesOperationFragment.binding?.templateContainer?.let { view ->
                            val capturedBitmap = BitmapExporter.captureView(view, view.width, view.height)
                            val file = BitmapExporter.saveBitmap(
                                capturedBitmap,
                                requireContext(),
                                "${activity.getString(StringResources.camera_templates_module_name)}_${System.currentTimeMillis()}"
                            )
                            // A null file means saving failed, and the user stays on this screen
                            // without any message.
                            if (file != null) {
                                NavigationUtils.navigate(
                                    this@CameraTemplatesOperationFragment,
                                    CameraTemplatesActions.create(file)
                                )
                            }
                        }
                    }
                }
            }
        }
        binding.btnAddImage.apply {
            Glide.with(this@CameraTemplatesOperationFragment)
                .load(args.photoUrl)
                .override(Target.SIZE_ORIGINAL)
                .listener(object :
                    RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        val fragment = this@CameraTemplatesOperationFragment
                        // The block receives the context used for the toast. Hiding the view
                        // switcher removes the whole template area after a failure.
                        FragmentHelper.runIfAttached(fragment) { context ->
                            fragment.binding?.viewSwitcher?.visibility = View.GONE
                            Toast.makeText(
                                context,
                                StringResources.camera_templates_an_error_occured_while_image_loading,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // Returning false leaves the failure unhandled, so Glide still notifies
                        // the target as usual.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        val fragment = this@CameraTemplatesOperationFragment
                        fragment.binding?.viewSwitcher?.let {
                            // Switches the view switcher to show the template container now that
                            // the image exists.
                            ActivityUtils.showChild(
                                it,
                                fragment.binding?.templateContainer
                            )
                        }
                        // The checkerboard and add-image button only appear once the template has
                        // loaded, so the user can't pick a photo before there is a template, and
                        // not over a photo already chosen.
                        if (photoViewModel.selectedUri.value == null) {
                            binding.bgCheckerBoard.visibility = View.VISIBLE
                            this@apply.visibility = View.VISIBLE
                        }
                        // Returning false lets Glide go on to set the drawable into imgTemplate.
                        return false
                    }
                })
                .transform(
                    RoundedCorners(cornerRadiusPx)
                )
                .into(binding.imgTemplate)

            setOnClickListener {
                launchPhotoPicker()
            }
            // The cast assumes a ConstraintLayout parent and throws otherwise. Bias runs from 0 to
            // 1 within the constraints, so 0.5 and 0.5 would centre the button. Assigning the
            // params back triggers a relayout.
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.horizontalBias = args.xBias
            layoutParams.verticalBias = args.yBias
            this.layoutParams = layoutParams
        }
        // The checkerboard is a second tap target that starts the same picker flow.
        binding.bgCheckerBoard.setOnClickListener {
            launchPhotoPicker()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity
        // The banner is attached only when the host activity is alive and is
        // CameraTemplatesMainActivity.
        if (ActivityUtils.isAlive(activity) && activity is CameraTemplatesMainActivity) {
            binding?.bannerContainer?.let { adView ->
                AdHelper.attachAd(activity) {
                    loadBanner(
                        adView, activity.configKeys?.bannerEnableKey
                    )
                }
            }
        }

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and the current
        // value is delivered again to a new view.
        photoViewModel.selectedUri.observe(viewLifecycleOwner) { uri ->
            if (uri != null) {
                binding?.bgCheckerBoard?.visibility = View.GONE
                binding?.btnAddImage?.visibility = View.GONE
                binding?.btnSave?.visibility = View.VISIBLE
                // If decoding yields no bitmap, the sandbox stays empty even though the pick
                // controls are already hidden.
                FragmentHelper.runIfAttached(this) { context ->
                    BitmapUtils.fromUri(context, uri)?.let { bitmap -> binding?.sandboxView?.setBitmap(bitmap) }
                }
            }
        }
    }

    // Shows an interstitial first, then opens the system image picker
    private fun launchPhotoPicker() {
        val activity = activity
        // Without a live CameraTemplatesMainActivity, neither the ad nor the picker is shown.
        if (activity != null && ActivityUtils.isAlive(activity) && activity is CameraTemplatesMainActivity) {
            AdHelper.showInterstitialFromFragment(
                this,
                activity.configKeys?.interstitialEnableKey,
                "camera_templates_add_image",
            ) {
                // ImageOnly limits the picker to images, so videos are never offered.
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                )
            }
        }
    }
}
