/*
 * Shows camera templates as a grid and opens the one the user picks. The activity-scoped view
 * model is asked for templates when the fragment is created and again on retry, with the progress
 * indicator shown each time. Its templatesResult is observed to hide the progress, then switch the
 * view switcher to the list on success or to the error view on failure. Tapping an item goes
 * through an interstitial call whose callback navigates with the item's photo URL, biases and
 * rotation.
 */
package lib.module.cameratemplates.presentation

import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import base.BaseBindingFragment
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.createViewModelLazy
import app.media.ActivityUtils
import app.media.NavigationUtils
import app.util.GridSpacingDecoration
import camera.templates.CameraTemplatesViewModel
import camera.templates.TemplateAdapter
import com.helper.ads.library.core.utils.AdUtils as AdsUtils
import lib.module.cameratemplates.CameraTemplatesMainActivity
import lib.module.cameratemplates.databinding.CameraTemplatesFragmentHomeBinding

class CameraTemplatesHomeFragment : BaseBindingFragment<CameraTemplatesFragmentHomeBinding>(
    CameraTemplatesFragmentHomeBinding::inflate
) {

    // The view model is scoped to the host activity.
    private val viewModelLazy = createViewModelLazy(
        CameraTemplatesViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )
    /**
     * The handler runs only while the host is alive and is CameraTemplatesMainActivity, since
     * configKeys is read from it. Navigation is passed as the interstitial's callback, so it
     * happens only when that call invokes it.
     */
    private val adapter = TemplateAdapter { item ->
        val act = activity
        if (ActivityUtils.isAlive(act) && act is CameraTemplatesMainActivity) {
            AdsUtils.showInterstitial(
                act,
                act.configKeys?.interstitialEnableKey,
                "template_item_click"
            ) {
                val action = CameraTemplatesResultFragmentDirections.operationAction(
                    item.photoUrl,
                    item.xBias,
                    item.yBias,
                    item.rotation
                )
                NavigationUtils.navigate(this@CameraTemplatesHomeFragment, action)
            }
        }
    }
    /**
     * These are lazy so resources are read only after the fragment is attached, and one decoration
     * instance is reused when the view is rebuilt.
     */
    private val spacingLazy = lazy { resources.getDimensionPixelSize(DimenResources.dp_20) }
    private val decorationLazy =
        lazy { GridSpacingDecoration(2, getSpacingPx(), true) }

    private fun onBackClicked(v: View) {
        val act = activity
        if (ActivityUtils.isAlive(act) && act is Activity) act.finish()
    }

    private fun onRetryClicked(binding: CameraTemplatesFragmentHomeBinding, v: View) {
        getViewModel().fetchTemplates()
        binding.progress.visibility = View.VISIBLE
    }

    private fun getSpacingPx(): Int = spacingLazy.value
    private fun getViewModel(): CameraTemplatesViewModel = viewModelLazy.value
    private fun getDecoration(): GridSpacingDecoration = decorationLazy.value


    override fun setupViews(): CameraTemplatesFragmentHomeBinding? {
        return binding?.also { binding ->
            binding.btnBack.setOnClickListener(::onBackClicked)
            binding.recyclerView.also {
                // The adapter and decoration are attached only once, so a second setupViews on the
                // same RecyclerView does not stack duplicate spacing.
                if (it.adapter == null) {
                    it.adapter = adapter
                }
                if (it.itemDecorationCount == 0) {
                    it.addItemDecoration(getDecoration())
                }
            }
            binding.btnRetry.setOnClickListener { btn -> onRetryClicked(binding, btn) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fetch starts once per fragment instance; a view rebuilt from the back stack relies
        // on the observer receiving the last result again.
        getViewModel().fetchTemplates()
        binding?.progress?.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val act = activity
        if (ActivityUtils.isAlive(act) && act is CameraTemplatesMainActivity) {
            val container: LinearLayout? = binding?.bannerContainer
            if (container != null) {
                AdsUtils.attachAd(act) {
                    loadBanner(container, act.configKeys?.bannerEnableKey)
                }
            }
        }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
        getViewModel().templatesResult.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val list = result.getOrThrow()
                binding?.progress?.visibility = View.GONE
                binding?.viewSwitcher?.let { ActivityUtils.displayView(it, binding?.recyclerView) }
                // Only the first non-empty list is submitted. If 6 templates are shown and a retry
                // delivers 8, the adapter keeps the 6. An empty first result leaves currentList
                // empty, so a later result is still accepted.
                if (adapter.currentList.isEmpty()) {
                    adapter.submitList(list)
                }
            }
            // A failed Result carries an exception, so this shows the error view, where btnRetry
            // starts a new fetch.
            if (result.exceptionOrNull() != null) {
                binding?.viewSwitcher?.let { ActivityUtils.displayView(it, binding?.errorView) }
                binding?.progress?.visibility = View.GONE
            }
        }
    }
}
