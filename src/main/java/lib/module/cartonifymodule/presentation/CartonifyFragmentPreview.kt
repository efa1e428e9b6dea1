/*
 * Preview screen that shows the image at the path passed in the navigation arguments and offers
 * retry and done actions. Glide loads the image, and once it is ready the card's constraint ratio
 * is set to the drawable's size. Retry shows an interstitial through the host activity and then
 * pops back. Done goes straight to the result screen when a purchase is active and the remote flag
 * allows it; otherwise it asks the application's purchase check first. Both buttons log analytics
 * events and return early unless the host is a live CartonifyMainActivity.
 */
package lib.module.cartonifymodule.presentation

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.CartonifyFragmentPreviewArgs
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.helper.ads.library.core.utils.CoreSharedPreferences
import com.helper.ads.library.core.utils.AdUtils as InterstitialHelper
import app.media.ActivityUtils
import media.Analytics
import common.PurchaseApplication
import app.media.RemoteConfig
import com.helper.ads.library.core.utils.safeNavigateTo
import app.databinding.FragmentPreviewBinding as CartonifyFragmentPreviewBinding

class CartonifyFragmentPreview : BaseBindingFragment<CartonifyFragmentPreviewBinding>(
    CartonifyFragmentPreviewBinding::inflate
) {
    private val tag = "CartonifyFragmentPrevie"

    /**
     * The arguments are read lazily; imagePath is used both for loading and for the result
     * navigation.
     */
    private val args: CartonifyFragmentPreviewArgs by navArgs()


    override fun setupViews(): CartonifyFragmentPreviewBinding? {
        return binding?.apply {
            imgRetry.setOnClickListener { onRetryClicked() }
            btnDone.setOnClickListener { onDoneClicked() }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        Analytics.logScreen("cartonify_preview_screen")
        binding?.imgPreview?.let { iv ->
            Glide.with(this@CartonifyFragmentPreview)
                .load(args.imagePath)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide and its target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The ratio is applied from the loaded drawable; returning false
                        // afterwards still lets Glide put the drawable into the ImageView.
                        applyCardRatio(
                            drawable = resource
                        )
                        return false
                    }
                })
                .into(iv)
        }
    }

    private fun applyCardRatio(drawable: Drawable) {
        binding?.card?.let { card ->
            val lp = card.layoutParams as ConstraintLayout.LayoutParams
            // A 1080x1920 drawable gives "1080:1920". Reassigning layoutParams makes the view
            // request a new layout with the changed ratio.
            lp.dimensionRatio =
                "${drawable.intrinsicWidth}:${drawable.intrinsicHeight}"
            card.layoutParams = lp
        }
    }


    private fun onRetryClicked() {
        Analytics.logEvent("cartonify_preview_btn_retry")
        val activity = activity
        if (!ActivityUtils.isAlive(activity)) return
        // Returns when hosted by any other activity, because the interstitial call needs this
        // activity's configKeys.
        val mainActivity = activity as? CartonifyMainActivity ?: return
        InterstitialHelper.showInterstitial(
            mainActivity,
            mainActivity.configKeys?.interstitialEnableKey,
            "caronify_preview_retry_button"
        ) {
            // Popping back runs inside the callback, so it happens only once the interstitial flow
            // hands control back.
            navigateUp()
        }
    }

    private fun navigateUp() {
        findNavController().popBackStack()
    }


    private fun onDoneClicked() {
        Analytics.logEvent("cartonify_preview_btn_done")
        val activity = activity
        if (!ActivityUtils.isAlive(activity)) return
        val mainActivity = activity as? CartonifyMainActivity ?: return
        // Both conditions must hold to skip the purchase check.
        if (CoreSharedPreferences.purchaseIsActive && RemoteConfig.getBoolean("subscribe_enable")) {
            navigateToResult()
            return
        }

        val purchaseApp = mainActivity.application as? PurchaseApplication

        val result = purchaseApp?.checkPurchase(mainActivity, null,
            "cartonify_module_save_click") {
            // The callback navigates only when it receives true.
            if (it) {
                navigateToResult()
            }
        }
        // result is null at least when the application is not a PurchaseApplication; in that case
        // navigation happens with no check.
        if (result == null) {
            navigateToResult()
        }
    }

    private fun navigateToResult() {
        // The directions are built by calling create inside the CartonifyActions scope with the
        // same image path.
        safeNavigateTo(CartonifyActions) { create(args.imagePath) }
    }

}
