/*
 * Lets the user write a prompt, optionally attach a reference image, choose a style and a size,
 * and start image generation. A tap on generate first checks for an active purchase, then runs
 * language identification on the prompt; text needing translation goes through a model-download
 * check and a translator before generateImage. The reference image URI lives in the
 * activity-scoped view model and is observed, so the input controls follow it. switcherGenerate
 * alternates between the generate button and a progress layout with a running timer; setGenerating
 * and startProgress own that state, and each failure after progress starts returns to the button.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import app.gallery.ImageSizeAdapter
import app.gallery.ImageStyleAdapter
import android.animation.LayoutTransition
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Toast
import android.widget.ViewSwitcher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment
import app.ui.binding.ImageGenerationRequestBinding as FragmentImageGenerationRequestBinding
import com.bumptech.glide.Glide
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.showInterstitial
import com.pribevan.photoeditor.photography.R.string as CoreStringResources
import app.translation.TranslationResult
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.module.imagegeneration.domain.model.ImageGenerationSize
import lib.module.imagegeneration.domain.model.ImageGenerationStyle
import paywall.PaywallManager
import app.main.ArrayResources
import app.main.ColorResources
import app.main.DrawableResources
import com.pribevan.photoeditor.photography.R.string as StringResources
import app.imagegen.LanguageIdentifier
import app.imagegen.LanguageModelDownloader
import app.imagegen.LanguageIdResult
import app.imagegen.TextTranslator
import app.imagegen.StatusMessage
import app.util.GridSpacingDecoration
import app.util.runIfAttached
import media.Analytics as AnalyticsTracker
import app.media.isActivityAlive
import com.helper.ads.library.core.utils.safeNavigateTo
import common.displayChild as showChild
import host.HostActivity
import app.imagegeneration.ImageGenerationViewModel

/**
 * The fragment keeps the adapters, grid decoration and timer job across view recreation, while the
 * binding is read through nullable access because it can be gone when callbacks fire.
 */
class ImageGenerationRequestFragment : BaseBindingFragment<FragmentImageGenerationRequestBinding>(FragmentImageGenerationRequestBinding::inflate) {
    private var timerJob: Job? = null
    private var gridDecoration: GridSpacingDecoration? = null
    /**
     * activityViewModels shares one instance with the host activity, so the chosen input URI
     * outlives this fragment's view and is visible to other fragments of that activity.
     */
    private val viewModel: ImageGenerationViewModel by activityViewModels()
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started; the picked URI, or null on cancel, goes to onImagePicked.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { onImagePicked(it) }
    /**
     * Switched between the plain and with-image keys by updateInputUi whenever the reference image
     * changes.
     */
    private var creditUsageKey = "credit_usage_image_generation"

    /**
     * Lazy because resources are only available once the fragment is attached; read when the grid
     * decoration is first built.
     */
    private val spacingPx by lazy {
        resources.getDimension(DimenResources.dp_18).toInt()
    }
    /**
     * Both adapters are created once per fragment and reused by every new view, so the user's
     * selection stays while the view is rebuilt; generateImage reads the selection at request
     * time.
     */
    private val styleAdapter by lazy { ImageStyleAdapter { }.apply { submitList(ImageGenerationStyle.getStyles()) } }
    private val sizeAdapter by lazy { ImageSizeAdapter { }.apply { submitList(ImageGenerationSize.getSizes()) } }

    private fun applyTitleSpan() {
        val title = getString(StringResources.app_name_home)
        val spannedTitle = SpannableString(title)
        val generatorText = getString(StringResources.spanned_generator)
        // The app name must contain the generator text; otherwise indexOf returns -1 and the span
        // range passed to setSpan is not valid.
        val start = title.indexOf(generatorText)
        runIfAttached {
            spannedTitle.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(it, ColorResources.color_green_2)),
                start,
                start + generatorText.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

            binding?.toolbarTitle?.text = spannedTitle
        }
    }

    private fun onImagePicked(uri: Uri?) {
        // A null URI means the picker returned no image, so the user gets a toast and the view
        // model keeps its current value.
        runIfAttached {
            if (uri == null) {
                Toast.makeText(it, StringResources.image_generation_image_could_not_take, Toast.LENGTH_SHORT).show()
                return@runIfAttached
            }

            viewModel.setInputUri(uri)
        }
    }

    /**
     * Called from the LiveData observer, including once with the current value when the view is
     * created. Adding a second image is disabled while one is set, and only then is the cancel
     * control shown.
     */
    private fun updateInputUi(view: View, inputUri: Uri?) {
        binding?.let {
            it.addReferenceLayout.isEnabled = inputUri == null
            it.addReferenceImageButton.isEnabled = inputUri == null
            it.cancelImage.isVisible = inputUri != null
        }
        if (inputUri == null) {
            creditUsageKey = "credit_usage_image_generation"
            binding?.userInputImage?.setImageResource(DrawableResources.ic_add_photo_icon)
        } else {
            creditUsageKey = "credit_usage_image_generation_with_image"
            binding?.userInputImage?.let {
                // The override limits decoding to 1000 by 1000 pixels before the center crop,
                // instead of loading the full-size photo.
                Glide.with(view.context).load(inputUri).override(1000, 1000).centerCrop().into(it)
            }
            // Picking an image with a blank prompt focuses the prompt field, since the generate
            // button stays hidden until the field has text.
            if (binding?.etPrompt?.text?.trim()?.isEmpty() == true) {
                Toast.makeText(
                    view.context,
                    StringResources.image_generation_please_enter_your_prompt,
                    Toast.LENGTH_SHORT
                )
                    .show()
                binding?.etPrompt?.requestFocus()
            }
        }
    }

    private fun FragmentImageGenerationRequestBinding.fillInspirePrompt() {
        // Person prompts are always offered; the general prompts are added only when no reference
        // image is set. For example, with 5 person prompts and 10 general ones, random picks from
        // 15 without an image and from 5 with one.
        var prompts = resources.getStringArray(ArrayResources.inspire_me_array_person)
        if (viewModel.inputUri.value == null) {
            prompts += resources.getStringArray(ArrayResources.inspire_me_array)
        }

        val randomPrompt = prompts.random()
        // setText fires the TextWatcher, so a filled prompt also brings the generate button back.
        etPrompt.setText(randomPrompt)
    }

    /**
     * Same as onAddReferenceImage apart from the analytics event and placement name; it is wired
     * to the image preview rather than the button.
     */
    private fun onAddReferenceImageWithInput() {
        AnalyticsTracker.logAnalytics("add_reference_image_w_user_input")
        val activity = activity
        // The picker opens only from the interstitial callback, and only when the host is a live
        // ImageGenerationMainActivity; otherwise the tap does nothing.
        if (activity.isActivityAlive() && activity is ImageGenerationMainActivity) {
            showInterstitial(
                activity,
                activity.configKeys?.interstitialEnableKey,
                "add_reference_image_w_user_input"
            ) {
                pickImage()
            }
        }
    }

    private fun onAddReferenceImage() {
        AnalyticsTracker.logAnalytics("add_reference_image")
        val activity = activity
        if (activity.isActivityAlive() && activity is ImageGenerationMainActivity) {
            showInterstitial(
                activity,
                activity.configKeys?.interstitialEnableKey,
                "add_reference_image"
            ) {
                pickImage()
            }
        }
    }

    private fun pickImage() {
        // ImageOnly restricts the system picker to images, so onImagePicked never receives a video
        // URI.
        imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun FragmentImageGenerationRequestBinding.toggleSizeRecycler() {
        recyclerSize.isVisible = !recyclerSize.isVisible
        // The arrow rests at 0 degrees while the size grid is open and turns to 180 degrees when
        // it is closed.
        selectSizeArrow.rotation = if (recyclerSize.isVisible) 0f else 180f
        println("y ${recyclerSize.y}")
        println("height ${recyclerSize.height}")
        println("pivot ${recyclerSize.pivotY}")
        println("scrollview y${scrollView.y}")
        println("scrollview bottom ${scrollView.bottom}")
        println("recycler bottom ${recyclerSize.bottom}")
        // The 100 ms delay matches the LayoutTransition duration set on contentLayout, so the
        // scroll to the bottom runs once the grid has taken its new size.
        recyclerSize.postDelayed({
            scrollView.fullScroll(View.FOCUS_DOWN)
        }, 100)
    }

    /**
     * Always shows the generate child. With generate false the switcher is made invisible, which
     * keeps its layout space; with generate true it becomes visible and any running timer is
     * cancelled.
     */
    private fun setGenerating(switcher: ViewSwitcher, generate: Boolean) {
        binding?.let {
            it.switcherGenerate.isInvisible = !generate
            switcher.showChild(it.generateLayout)
            if (generate) stopTimer()
        }
    }

    private fun startProgress(switcher: ViewSwitcher) {
        binding?.let {
            // Forces the switcher visible even if the prompt listener had hidden it, then swaps to
            // the progress child and restarts the elapsed-time count.
            it.switcherGenerate.isVisible = true
            switcher.showChild(it.progressLayout)
            startTimer()
        }
    }

    private fun generateImage(prompt: String) {
        binding?.let {
            // A separate coroutine per request, tied to the view lifecycle, so collection ends
            // when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.generateImage(
                    it.root.context,
                    prompt,
                    viewModel.inputUri.value,
                    sizeAdapter.getSelectedItem(),
                    styleAdapter.getSelectedStyle()
                ).collectLatest { result ->
                    when (result) {
                        is TranslationResult.ErrorResult -> {
                            binding?.switcherGenerate?.let { switcher -> setGenerating(switcher, true) }
                            Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                        }

                        is TranslationResult.SuccessResult -> {
                            // Navigation to the result screen happens before the button is
                            // restored, so the progress state stays in place until the move has
                            // been requested.
                            safeNavigateTo(ImageGenerationNavigation) { getResultAction() }
                            binding?.switcherGenerate?.let { switcher -> setGenerating(switcher, true) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the reference lets a later startTimer store a fresh job.
     */
    private fun stopTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    // Shows the elapsed time as mm:ss, updated once per second
    private fun startTimer() {
        // Counting runs on Dispatchers.Default and only the text update hops to Main. For example,
        // after 75 ticks minutes is 1 and secs is 15, shown as 01:15. Cancelling the job stops the
        // loop at the next delay or isActive check.
        timerJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            var seconds = 0
            while (isActive) {
                val minutes = seconds / 60
                val secs = seconds % 60
                withContext(Dispatchers.Main) {
                    binding?.timerText?.text = String.format("%02d:%02d", minutes, secs)
                }
                delay(1000)
                seconds++
            }
        }
    }

    override fun setupViews(): FragmentImageGenerationRequestBinding? {
        // All wiring happens only when a binding exists; the returned binding is whatever the base
        // class currently holds.
        binding?.let { viewBinding ->
            applyTitleSpan()
            viewBinding.inspireMeButton.setOnClickListener {
                viewBinding.fillInspirePrompt()
            }
            viewBinding.userInputImage.setOnClickListener {
                onAddReferenceImageWithInput()
            }
            viewBinding.addReferenceImageButton.setOnClickListener {
                onAddReferenceImage()
            }
            viewBinding.cancelImage.setOnClickListener {
                viewModel.setInputUri(null)
            }
            val transition = LayoutTransition()
            transition.setDuration(100)
            viewBinding.contentLayout.layoutTransition = transition
            viewBinding.selectSizeArrow.setOnClickListener {
                viewBinding.toggleSizeRecycler()
            }
            viewBinding.infoButton.setOnClickListener {
                safeNavigateTo(ImageGenerationNavigation) { getInformationDialogAction() }
            }
            viewBinding.closeButton.setOnClickListener {
                // popBackStack returns false when this is the only destination, in which case the
                // whole activity is finished instead.
                if (!findNavController().popBackStack()) {
                    val activity = activity
                    if (activity.isActivityAlive() && activity is Activity) {
                        activity.finish()
                    }
                }
            }
            // Created once per fragment instance and added to each new view's size grid;
            // setupViews runs once per view, so it never stacks on one grid.
            if (gridDecoration == null) {
                gridDecoration = GridSpacingDecoration(4, spacingPx, false)
            }
            viewBinding.recyclerSize.addItemDecoration(gridDecoration!!)
            viewBinding.styleRecycler.adapter = styleAdapter
            viewBinding.recyclerSize.adapter = sizeAdapter
            // The generate button starts hidden, because the prompt field is empty when the view
            // is first set up.
            setGenerating(viewBinding.switcherGenerate, false)
            viewBinding.etPrompt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // An empty prompt hides the generate button and a non-empty one shows it,
                    // which also cancels the timer through setGenerating.
                    if (s.isNullOrEmpty()) {
                        setGenerating(viewBinding.switcherGenerate, false)
                    } else setGenerating(viewBinding.switcherGenerate, true)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            })
            // Prompts in another language are translated before the image is generated
            viewBinding.generateLayout.setOnClickListener { view ->
                viewLifecycleOwner.lifecycleScope.launch {
                    val context = view.context
                    // Preferences are initialized here so that purchaseIsActive is read from
                    // loaded state before the check below.
                    CoreSharedPreferences.tryInit(context)
                    val prompt = viewBinding.etPrompt.text.toString()
                    // Without an active purchase the paywall opens and no progress, identification
                    // or generation starts.
                    if (!CoreSharedPreferences.purchaseIsActive) {
                        showPaywall()
                        return@launch
                    }
                    startProgress(viewBinding.switcherGenerate)
                    val languageIdentifier = LanguageIdentifier(context)
                    val identifiedLanguage = languageIdentifier.identifyLanguage(prompt)

                    // Three paths: an error restores the button, an identified language yields a
                    // code to translate from, and English text is used as the prompt directly.
                    val languageCode = when (identifiedLanguage) {
                        is LanguageIdResult.IdentifyError -> {
                            Toast.makeText(
                                context,
                                identifiedLanguage.message,
                                Toast.LENGTH_SHORT
                            ).show()
                            setGenerating(viewBinding.switcherGenerate, true)
                            return@launch
                        }

                        is LanguageIdResult.IdentifiedLanguage -> identifiedLanguage.code
                        is LanguageIdResult.SameLanguage -> {
                            generateImage(identifiedLanguage.text)
                            return@launch
                        }
                    }


                    // Runs only for the IdentifiedLanguage branch, since the other two branches
                    // leave the coroutine.
                    val languageResult =
                        LanguageModelDownloader(context, languageCode).ensureModelDownloaded()
                    // On failure the toast is shown, the generate button comes back and the flow
                    // ends here.
                    if (languageResult is TranslationResult.ErrorResult) {
                        Toast.makeText(
                            context,
                            CoreStringResources.image_generation_model_service_is_not_available,
                            Toast.LENGTH_SHORT
                        ).show()
                        setGenerating(viewBinding.switcherGenerate, true)
                        return@launch
                    }

                    // The cast relies on the ErrorResult case having been ruled out just above.
                    languageResult as TranslationResult.SuccessResult
                    // Both null and false mean the model is not ready; the dialog is shown for
                    // that language code and the generate button comes back.
                    if (languageResult.data != true) {
                        LanguagePackDialogFragment.show(parentFragmentManager, languageCode)
                        stopTimer()
                        setGenerating(viewBinding.switcherGenerate, true)
                        return@launch
                    }

                    // Only translated text reaches generateImage; a translation failure shows its
                    // message and brings the generate button back.
                    TextTranslator(languageCode).translateText(prompt).collectLatest { translation ->
                        when (translation) {
                            is StatusMessage.ErrorStatus -> {
                                Toast.makeText(context, translation.message, Toast.LENGTH_SHORT).show()
                                setGenerating(viewBinding.switcherGenerate, true)
                            }

                            is StatusMessage.TextStatus -> generateImage(translation.text)
                        }
                    }

                }
            }
        }
        return binding
    }

    private fun showPaywall() {
        // Paywall is flagged as requested even when the activity is gone, but only a live
        // HostActivity actually shows it, using the given paywall id and placement strings.
        PaywallManager.apply {
            getInstance()
                .setPaywallRequested(true)
            val activity = activity
            if (!activity.isActivityAlive()) {
                return@apply
            }

            (activity as? HostActivity)?.let {
                getInstance().setPaywallRequested(true)
                getInstance().showPaywall(it, "adapty_paywall_id", "image_generation") { }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the stored job reference when the fragment itself is destroyed, not only its
        // view.
        stopTimer()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates when the view goes away and delivers the
        // current URI each time a new view starts observing.
        viewModel.inputUri.observe(viewLifecycleOwner) {
            updateInputUi(view, it)
        }
    }
}
