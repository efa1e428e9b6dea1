/*
 * Shows a grid of previews for a single category, whose name comes from the navigation arguments
 * and also becomes the toolbar title. Once the view exists, it collects the content flow of the
 * activity-scoped MainViewModel. Each successful emission is filtered to that category and handed
 * to the adapter, and a failure shows its message in a toast. Tapping an item goes through
 * showInterstitialAd, and only its callback starts OperationActivity with the item's before and
 * after URLs. The back button navigates up the stack.
 */
package com.pribevan.photoeditor.photography.presentation

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import base.BaseBindingFragment
import com.pribevan.photoeditor.photography.MainActivity
import com.pribevan.photoeditor.photography.presentation.operation.OperationActivity
import app.main.MainViewModel
import app.main.showInterstitialAd
import app.ui.binding.CategoryBinding
import app.gallery.PreviewAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import media.Analytics
import app.media.isAlive
import app.galberio.model.GalbeRioDataModel
import navargs.CategoryFragmentArgs
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import app.util.GridSpacingDecoration
import app.util.runIfAttached

class CategoryFragment : BaseBindingFragment<CategoryBinding>(CategoryBinding::inflate) {

    /**
     * Scoped to the host activity, so every fragment of that activity shares this view model
     * instance and its state.
     */
    private val viewModel: MainViewModel by activityViewModels()
    private val args: CategoryFragmentArgs by navArgs()

    /**
     * Created once per fragment instance, so it outlives each view and is attached again to every
     * new grid in setupViews.
     */
    private val adapter = PreviewAdapter { handleItemClick(it) }

    /**
     * Lazy because resources need an attached fragment; it is first read inside setupViews and
     * then reused for later views.
     */
    private val spacing by lazy { computeSpacing() }

    private var decoration: RecyclerView.ItemDecoration? = null

    private fun computeSpacing(): Int =
        resources.getDimension(DimenResources.dp_6).toInt()

    override fun setupViews(): CategoryBinding? {
        val binding = binding
        if (binding != null) {
            binding.btnBack.setOnClickListener{ onBackClicked(it) }
            // The decoration is created once per fragment instance and added to each new view's
            // grid; setupViews runs once per view, so it never stacks on one grid.
            if (decoration == null) {
                decoration = GridSpacingDecoration(3, spacing, false)
            }
            binding.recycler.addItemDecoration(decoration!!)
            binding.recycler.adapter = adapter
        }
        // Returns the binding it wired, or null when no view is bound, in which case nothing is
        // set up.
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.tracker.logScreen("category")
        binding?.txtToolbarTitle?.text = args.categoryName

        runIfAttached {
            loadCategories(it)
        }
    }

    /**
     * Running in the view lifecycle scope stops collection when the view is destroyed, so the
     * adapter is never fed after that. collectLatest cancels work on an older emission when a
     * newer one arrives, and a success that holds null leaves the list unchanged.
     */
    private fun loadCategories(context: Context): Job = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.createContentFlow(context).collectLatest { result ->
            if (result.isSuccess) {
                val list = result.getOrNull() ?: return@collectLatest
                // Uses exact, case-sensitive string equality, so a category with no matching items
                // shows an empty grid.
                val filtered = list.filter { it.categoryName == args.categoryName }
                adapter.submitList(filtered)
            } else {
                Toast.makeText(context, result.exceptionOrNull()?.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun onBackClicked(view: View) {
        Analytics.tracker.logEvent("category_screen_back_arrow")
        findNavController().navigateUp()
    }

    private fun handleItemClick(item: GalbeRioDataModel) {
        Analytics.tracker.logEvent("category_screen_item")
        // The local copy lets the smart cast to MainActivity hold for the lambda below.
        val activity = activity
        // If either check fails, the click is logged but nothing opens.
        if (isAlive(activity) && activity is MainActivity) {
            showInterstitialAd(activity, activity.adsConfigKeys, "home_top_big_item") {
                openOperation(activity, item)
            }
        }
    }

    private fun openOperation(activity: MainActivity, item: GalbeRioDataModel) {
        OperationActivity.start(activity, item.beforeUrl, item.afterUrl, activity.adsConfigKeys, null)
    }
}
