/*
 * Shows a dialog that loads a rewarded ad for a placement and tells the caller whether it was
 * watched. show registers a one-shot fragment-result listener on the activity's fragment manager,
 * and the dialog answers through finishWithResult from the close button, back press, the
 * unavailable state's close and the ad's show callback. Once the view exists, the placement
 * resolves to an ad unit and RewardedAdLoader's statuses drive the button text, the loading view
 * and the click action. Each status handler replaces the button's listener, so only the latest
 * state's action runs.
 */
package ui.rewarded

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResult
import app.ui.R
import base.BaseBindingDialogFragment
import app.ui.binding.RewardedDialogBinding
import loader.AdProvider
import loader.RewardedAdLoader
import loader.RewardedStatus
import rewarded.RewardedAdUnit
import app.media.isActive
import app.media.showView

class RewardedAdDialog : BaseBindingDialogFragment<RewardedDialogBinding>(
    RewardedDialogBinding::inflate
) {

    companion object {
        fun show(
            activity: FragmentActivity,
            adPlacement: String?,
            tag: String,
            dismissCallback: (Boolean) -> Unit
        ) {
            val dialog = RewardedAdDialog().apply {
                this.adPlacement = adPlacement
            }

            dialog.show(activity.supportFragmentManager, tag)

            // The listener is bound to the activity's lifecycle. dismissCallback gets true for a
            // watched ad and false for a dismissed dialog.
            activity.supportFragmentManager.setFragmentResultListener(REQUEST_KEY, activity) { key, bundle ->
                if (key == REQUEST_KEY) {
                    // Any result other than RESULT_WATCHED, including a missing string, counts as
                    // not watched.
                    dismissCallback.invoke(bundle.getString(REQUEST_KEY) == RESULT_WATCHED)
                }
                // The listener removes itself after the first result, so dismissCallback runs at
                // most once per show.
                activity.supportFragmentManager.clearFragmentResultListener(REQUEST_KEY)
            }
        }
    }

    val dialogTag = "WatchRewardedDialog"

    var adPlacement: String? = null

    /**
     * The request button starts with loading text and a click listener that does nothing until a
     * load status replaces it.
     */
    override fun setupViews() = binding?.apply {
        btnClose.apply {
            setOnClickListener {
                finishWithResult(false)
            }
        }
        btnRequestRewarded.apply {
            setText(R.string.loading_rewarded)
            setOnClickListener {
            }
        }
    }

    /**
     * The custom dialog sends back presses through finishWithResult(false), so the caller hears of
     * a back dismissal too.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DismissOnBackDialog(
            dialog = this,
            requireActivity(),
            theme
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity

        // Setup stops when the host is not active by isActive or is not an Activity, which also
        // covers null.
        if (!activity.isActive || activity !is Activity) return

        val adUnit = AdProvider(activity) {
            onLoadingCancelled()
        }.provide(adPlacement)

        // A placement that yields anything other than a RewardedAdUnit loads nothing.
        if (adUnit !is RewardedAdUnit) return

        Log.d("RewardedStatus", "Loading")

        loadAd(activity, adUnit)
    }

    private fun loadAd(
        activity: Activity,
        adUnit: RewardedAdUnit
    ) {
        // The loader is tied to the view lifecycle, and each retry builds a new loader for the
        // same ad unit.
        RewardedAdLoader(activity, viewLifecycleOwner, null, adUnit).load { status ->
            when (status) {
                RewardedStatus.Failed -> handleFailureState(activity, adUnit)
                RewardedStatus.Ready -> handleWatchState(adUnit, activity)
                RewardedStatus.Loading -> handleLoadingState()
                RewardedStatus.Unavailable -> handleErrorState(activity)
                RewardedStatus.Timeout -> handleTimeoutState(activity, adUnit)
            }
        }
    }

    private fun handleFailureState(
        activity: Activity,
        adUnit: RewardedAdUnit
    ) {
        // Failure leaves the description as it is and turns the button into a retry that reloads
        // the same unit.
        binding?.btnRequestRewarded?.setText(R.string.retry)
        binding?.loadingRewarded?.showView(
            binding?.btnRequestRewarded
        )
        Toast.makeText(
            activity,
            R.string.ad_load_failed,
            Toast.LENGTH_SHORT
        ).show()
        binding?.btnRequestRewarded?.setOnClickListener {
            loadAd(activity, adUnit)
        }
    }

    private fun handleWatchState(
        adUnit: RewardedAdUnit,
        activity: Activity
    ) {
        // The dialog finishes with true only from inside the lambda given to show.
        binding?.btnRequestRewarded?.setText(R.string.watch_ad)
        binding?.loadingRewarded?.showView(
            binding?.btnRequestRewarded
        )
        binding?.btnRequestRewarded?.setOnClickListener {
            adUnit.show(activity, tag) {
                finishWithResult(true)
            }
        }
    }

    private fun handleLoadingState() {
        binding?.btnRequestRewarded?.setText(R.string.loading_rewarded)
        // The progress bar is passed to showView here, where the other states pass the button.
        binding?.loadingRewarded?.showView(binding?.pbRequestingRewarded)

        binding?.btnRequestRewarded?.setOnClickListener {
            onLoadingClicked(it)
        }
    }

    private fun handleErrorState(
        activity: Activity
    ) {
        // Unavailable is the one state with no reload: the button closes the dialog with false.
        binding?.tvRequestRewardedDescription?.setText(R.string.try_again_later)
        binding?.btnRequestRewarded?.setText(R.string.close)
        binding?.loadingRewarded?.showView(
            binding?.btnRequestRewarded
        )
        Toast.makeText(
            activity,
            R.string.ad_load_failed,
            Toast.LENGTH_SHORT
        ).show()
        binding?.btnRequestRewarded?.setOnClickListener {
            finishWithResult(false)
        }
    }

    private fun handleTimeoutState(
        activity: Activity,
        adUnit: RewardedAdUnit
    ) {
        // Timeout differs from failure only in setting the description text, and its retry action
        // is the same.
        binding?.tvRequestRewardedDescription?.setText(
            R.string.timout_try_again_later
        )
        binding?.loadingRewarded?.showView(
            binding?.btnRequestRewarded
        )
        binding?.btnRequestRewarded?.setText(R.string.retry)
        Toast.makeText(
            activity,
            R.string.ad_load_failed,
            Toast.LENGTH_SHORT
        ).show()
        binding?.btnRequestRewarded?.setOnClickListener {
            loadAd(activity, adUnit)
        }
    }

    private fun finishWithResult(
        watched: Boolean
    ) {
        // The fragment extension posts to the parent fragment manager, which is the activity's
        // manager that show uses and listens on.
        setFragmentResult(
            REQUEST_KEY,
            bundleOf(
                REQUEST_KEY to if (watched) {
                    RESULT_WATCHED
                } else RESULT_DISMISSED
            )
        )

        // State loss is allowed so a result can close the dialog even after the activity has saved
        // its state.
        dismissAllowingStateLoss()
    }

    class DismissOnBackDialog(
        private val dialog: RewardedAdDialog,
        activity: FragmentActivity,
        theme: Int,
    ) : ComponentDialog(activity, theme) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The callback has no lifecycle owner, so it stays enabled for the dialog's whole
            // life.
            onBackPressedDispatcher.addCallback {
                dialog.finishWithResult(false)
            }
        }
    }
}

private const val REQUEST_KEY = "KEY_REQUEST_REWARDED_CLICK_STATE"
private const val RESULT_WATCHED = "KEY_REQUEST_REWARDED_WATCHED"
private const val RESULT_DISMISSED = "KEY_REQUEST_REWARDED_DISMISSED"

// Clicks are ignored while the ad is still loading
private fun onLoadingClicked(
    view: View
) {

}

// Nothing to do when the provider reports a cancellation
private fun onLoadingCancelled() {

}
