/*
 * Builds the home screen out of the content flow of the activity-wide MainViewModel. Clicks from
 * the adapters, buttons and drawer all end in open, which closes the drawer and either navigates
 * inside the graph or starts another activity. setupViews wires the fixed views and the module
 * part of the drawer. onViewCreated collects content, and each successful list goes through
 * showContent, which fills the fields items, categories and carouselStart. onFilterClicked and
 * selectedCategory read those fields afterwards, so until the first list arrives they see empty
 * lists and do nothing.
 */
package com.pribevan.photoeditor.photography.presentation

import lib.module.cameratemplates.CameraTemplatesMainActivity
import com.lib.module.transformationaging.AgingMainActivity
import lib.module.cartonifymodule.presentation.CartonifyMainActivity
import lib.module.faceswap.GalbeRioMainActivity
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.galberio.model.CategoryType
import app.galberio.model.GalbeRioDataModel
import app.galberio.model.SelectableItem
import app.gallery.FilterAdapter
import app.gallery.HomeMenuAdapter
import app.gallery.ImageCarouselAdapter
import app.main.FeatureType
import app.main.MainViewModel
import app.main.RemoteDefaults
import com.velberel.module.zalvono.SelectionActivity
import app.main.SubscriptionManager
import app.main.showInterstitialAd
import app.media.isAlive
import app.ui.binding.HomeFragmentBinding
import base.BaseBindingFragment
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.R
import com.pribevan.photoeditor.photography.presentation.appgallery.AppGalleryActivity
import com.pribevan.photoeditor.photography.presentation.operation.OperationActivity
import com.pribevan.photoeditor.photography.presentation.imagegeneration.ImageGenerationMainActivity
import com.example.photoanimatemodule.PhotoAnimateMainActivity
import common.displayChild
import kotlinx.coroutines.launch
import media.Analytics
import paywall.PaywallManager

/**
 * The home screen: the template carousel, the category filter, the category rows with their
 * "All", the module tiles and the drawer. Every tile and entry goes through [open].
 */
class HomeFragment : BaseBindingFragment<HomeFragmentBinding>(HomeFragmentBinding::inflate) {

    private val viewModel: MainViewModel by activityViewModels()

    /**
     * A tap on a carousel card hands over its GalbeRioDataModel, which opens as a template.
     */
    private val carouselAdapter = ImageCarouselAdapter { open(HomeEntry.Template(it)) }
    private val filterAdapter = FilterAdapter { onFilterClicked(it) }
    /**
     * Both menu adapters get the same three callbacks (template item, category by name, module
     * feature); they differ only in the rows showContent submits to them.
     */
    private val categoriesAdapter = HomeMenuAdapter(
        { open(HomeEntry.Template(it)) },
        { open(HomeEntry.Category(it.name)) },
        { open(HomeEntry.Module(it)) },
    )
    private val modulesAdapter = HomeMenuAdapter(
        { open(HomeEntry.Template(it)) },
        { open(HomeEntry.Category(it.name)) },
        { open(HomeEntry.Module(it)) },
    )

    /**
     * Replaced as a whole by each successful emission; never mutated in place.
     */
    private var items: List<GalbeRioDataModel> = emptyList()
    private var categories: List<SelectableItem.GalbeRioCategoryItem> = emptyList()
    /**
     * The adapter position of the list's first item in the middle of the endless carousel; it
     * stays 0 until non-empty content arrives.
     */
    private var carouselStart = 0

    /** What a tile or drawer entry opens. */
    sealed class HomeEntry {
        data class Template(val item: GalbeRioDataModel) : HomeEntry()
        data class Category(val name: String) : HomeEntry()
        data class Module(val feature: FeatureType) : HomeEntry()
        object TextToImage : HomeEntry()
        object AppGallery : HomeEntry()
        object Settings : HomeEntry()
    }

    /**
     * The one place where each feature joins the home screen: its branch opens its entry point.
     */
    private fun open(entry: HomeEntry) {
        // Returns without doing anything when the fragment is not hosted by MainActivity or
        // isAlive reports false, so nothing opens from a detached or finishing host.
        val activity = activity as? MainActivity ?: return
        if (!isAlive(activity)) return
        // The drawer is closed on every path, including entries that never came from the drawer;
        // binding may be null after the view is gone.
        binding?.drawer?.closeDrawer(GravityCompat.START)
        when (entry) {
            is HomeEntry.Category ->
                findNavController().navigate(HomeFragmentDirections.toCategory(entry.name))
            is HomeEntry.Template -> showInterstitialAd(activity, activity.adsConfigKeys, "home_top_big_item") {
                OperationActivity.start(activity, entry.item.beforeUrl, entry.item.afterUrl, activity.adsConfigKeys, null)
            }
            HomeEntry.TextToImage -> ImageGenerationMainActivity.start(activity, activity.adsConfigKeys)
            HomeEntry.AppGallery -> AppGalleryActivity.start(activity, activity.adsConfigKeys)
            HomeEntry.Settings -> SettingsActivity.launch(activity)
            is HomeEntry.Module -> when (entry.feature) {
                FeatureType.CARTOONIFY -> CartonifyMainActivity.start(activity, activity.adsConfigKeys)
                FeatureType.PHOTO_ANIMATE -> {
                    PhotoAnimateMainActivity.start(activity, activity.adsConfigKeys, RemoteDefaults.remoteKeys)
                }
                FeatureType.BG_CHANGER -> SelectionActivity.start(activity, activity.adsConfigKeys)
                FeatureType.CLOTHES_CHANGER -> {
                    // Face swap onto the templates of the backend's project named after this tile.
                    GalbeRioMainActivity.start(activity, activity.adsConfigKeys, entry.feature.name.lowercase(), RemoteDefaults.remoteKeys)
                }
                FeatureType.COOL_TEMPLATES -> CameraTemplatesMainActivity.start(activity, activity.adsConfigKeys)
                FeatureType.MAKE_ME_OLD -> {
                    AgingMainActivity.start(activity, activity.adsConfigKeys)
                }
            }
        }
    }

    override fun setupViews(): HomeFragmentBinding? = binding?.apply {
        bigRecycler.adapter = carouselAdapter
        filterRecycler.adapter = filterAdapter
        masterP1Recycler.adapter = categoriesAdapter
        masterP2Recycler.adapter = modulesAdapter

        logo.setOnClickListener { drawer.openDrawer(GravityCompat.START) }
        textToImageButton.setOnClickListener { open(HomeEntry.TextToImage) }
        premiumLayout.setOnClickListener { openPaywall("home_premium") }
        subsToolbarLayout.setOnClickListener { openPaywall("home_premium") }
        // Opens the focused category or, if none is focused, the first one; before content arrives
        // categories is empty and the tap is ignored.
        allText.setOnClickListener { selectedCategory()?.let { open(HomeEntry.Category(it)) } }
        // The second row's "All" opens the drawer rather than a list.
        allTextP2.setOnClickListener { drawer.openDrawer(GravityCompat.START) }

        // Subscribers see no premium offers.
        val premiumVisibility = if (SubscriptionManager.isSubscribed(root.context)) View.GONE else View.VISIBLE
        premiumLayout.visibility = premiumVisibility
        subsToolbarLayout.visibility = premiumVisibility

        drawerBodyBottom.addView(drawerEntry(R.drawable.ic_app_gallery_drawer, R.string.feature_app_gallery) { open(HomeEntry.AppGallery) })
        drawerBodyBottom.addView(drawerEntry(R.drawable.ic_settings_drawer, R.string.feature_settings) { open(HomeEntry.Settings) })
        // The module entries go into the top of the drawer now; showContent later appends the
        // category group below them.
        addDrawerModules(drawerBodyTop)

        // Back closes the drawer first; otherwise it leaves the app through the activity.
        val backCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() = drawer.closeDrawer(GravityCompat.START)
        }
        // Registered with viewLifecycleOwner, so the callback is removed together with the view;
        // it starts disabled and the drawer listener switches it on only while the drawer is open.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        drawer.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                backCallback.isEnabled = true
            }

            override fun onDrawerClosed(drawerView: View) {
                backCallback.isEnabled = false
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected for the whole view lifetime, not only while started. Every emission
            // rebuilds the screen; a failure or a null list only shows a toast and leaves the
            // previous content and shimmers as they were.
            viewModel.createContentFlow(context).collect { result ->
                val list = result.getOrNull()
                if (result.isSuccess && list != null) {
                    showContent(list)
                } else {
                    Toast.makeText(context, R.string.home_content_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Paywall and main-opened events are collected only while the view is at least
            // STARTED, and collection starts again on each return to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.showPaywall().events.collect { openPaywall(it) } }
                launch { viewModel.mainOpened().events.collect { Analytics.logEvent("main_screen_opened") } }
            }
        }
    }

    private fun showContent(list: List<GalbeRioDataModel>) {
        val binding = binding ?: return
        items = list
        // One category per distinct categoryId, in order of first appearance, named after its
        // first item and holding all of that id's items. For example, ids [1, 2, 1] give two
        // categories, the first with two items.
        categories = list.distinctBy { it.categoryId }.map { first ->
            SelectableItem.GalbeRioCategoryItem(first.categoryId, first.categoryName).apply {
                subItems = ArrayList(list.filter { it.categoryId == first.categoryId })
            }
        }
        carouselAdapter.setItems(list.toMutableList())
        if (list.isNotEmpty()) {
            // The carousel is endless: start in its middle, on the first item.
            carouselStart = Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % list.size
            binding.bigRecycler.scrollToPosition(carouselStart)
        }
        // The first category is selected by name only after the filter adapter has taken the new
        // list.
        filterAdapter.submitList(categories) { categories.firstOrNull()?.let { filterAdapter.selectByName(it.name) } }
        categoriesAdapter.submitItems(HomeMenuAdapter.buildItems(categories)) {}
        modulesAdapter.submitItems(HomeMenuAdapter.defaultItems(categories)) {}
        // Replaces the tagged group from any earlier emission, so repeated content does not
        // duplicate drawer entries.
        addDrawerCategories(binding.drawerBodyTop)

        binding.bigItemsSwitcher.displayChild(binding.bigRecycler)
        binding.categorySwitcher.displayChild(binding.filterRecycler)
        binding.masterP1Switcher.displayChild(binding.masterP1Recycler)
        binding.masterP2Switcher.displayChild(binding.masterP2Recycler)
        // Each switcher moves from its placeholder to its list, and the shimmers stop.
        listOf(binding.bigItemsShimmer, binding.categoryShimmer, binding.masterShimmer, binding.masterP2Shimmer).forEach { it.stopShimmer() }
    }

    /** Focuses the category and brings its first template to the front of the carousel. */
    private fun onFilterClicked(item: SelectableItem.GalbeRioCategoryItem) {
        val index = filterAdapter.selectByName(item.name)
        binding?.filterRecycler?.smoothScrollToPosition(index)
        val first = items.indexOfFirst { it.categoryName == item.name }
        // Jumps relative to carouselStart. For example, if the category's first template is item
        // 3, the carousel goes to carouselStart + 3; a name with no template leaves it where it
        // is.
        if (first >= 0) binding?.bigRecycler?.scrollToPosition(carouselStart + first)
    }

    /**
     * Prefers the category whose focused flag is set and falls back to the first one; it is null
     * while there is no content.
     */
    private fun selectedCategory(): String? =
        (categories.firstOrNull { it.focused } ?: categories.firstOrNull())?.name

    private fun openPaywall(placement: String) {
        val activity = activity ?: return
        // The placement tells which home button opened the paywall; the completion callback does
        // nothing.
        PaywallManager.instance.showPaywall(activity, "adapty_paywall_id", placement) {}
    }

    private fun addDrawerModules(container: LinearLayout) {
        val icons = mapOf(
            FeatureType.CARTOONIFY to R.drawable.ic_cartonify_drawer,
            FeatureType.PHOTO_ANIMATE to R.drawable.ic_photo_animate_drawer,
            FeatureType.BG_CHANGER to R.drawable.ic_background_changer_drawer,
            FeatureType.CLOTHES_CHANGER to R.drawable.ic_clothes_changer_drawer,
            FeatureType.COOL_TEMPLATES to R.drawable.ic_cool_templates_drawer,
            FeatureType.MAKE_ME_OLD to R.drawable.ic_make_me_old_drawer,
        )
        container.addView(drawerEntry(R.drawable.ic_ai_photo_generator_btn_start, R.string.feature_text_to_image) { open(HomeEntry.TextToImage) })
        // Entries follow the declaration order of FeatureType, after the text-to-image entry.
        FeatureType.values().forEach { feature ->
            container.addView(drawerEntry(icons.getValue(feature), feature.titleResId) { open(HomeEntry.Module(feature)) })
        }
    }

    /** One drawer entry per category of the content that the home list places. */
    private fun addDrawerCategories(container: LinearLayout) {
        val icons = mapOf(
            CategoryType.DIVERSE_PORTRAITS to R.drawable.ic_various_portrait_drawer,
            CategoryType.BLACK_AND_WHITE to R.drawable.ic_black_and_white_drawer,
            CategoryType.HAIRSTYLE to R.drawable.ic_hairstyle_drawer,
            CategoryType.FASHION to R.drawable.ic_fashion_drawer,
            CategoryType.HEADSHOTS to R.drawable.ic_head_shots_drawer,
        )
        // Finds the earlier group by its tag.
        container.findViewWithTag<View>(DRAWER_CATEGORIES)?.let { container.removeView(it) }
        val group = LinearLayout(container.context).apply {
            orientation = LinearLayout.VERTICAL
            tag = DRAWER_CATEGORIES
        }
        // Order follows CategoryType, not the content. A type whose id is missing from the content
        // is skipped, and content categories with no matching CategoryType get no drawer entry.
        CategoryType.values().forEach { type ->
            val category = categories.firstOrNull { it.id == type.id } ?: return@forEach
            group.addView(drawerEntry(icons.getValue(type), null, category.name) { open(HomeEntry.Category(category.name)) })
        }
        container.addView(group)
    }

    /**
     * A title resource wins over text. The padding is 14 dp at the sides and half of that above
     * and below; at a density of 2.0 that is 28 px and 14 px.
     */
    private fun drawerEntry(icon: Int, title: Int?, text: String? = null, onClick: () -> Unit): TextView {
        val context: Context = requireContext()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, resources.displayMetrics).toInt()
        return TextView(context).apply {
            if (title != null) setText(title) else this.text = text
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            compoundDrawablePadding = padding
            setTextColor(ContextCompat.getColor(context, R.color.color_black))
            setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
            setOnClickListener { onClick() }
        }
    }

    private companion object {
        /**
         * The tag that marks the drawer's category group so that the next showContent can remove
         * it.
         */
        const val DRAWER_CATEGORIES = "drawer_categories"
    }
}
