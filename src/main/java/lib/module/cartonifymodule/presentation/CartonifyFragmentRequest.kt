/*
 * Shows a processing screen for an image whose URI arrives as a navigation argument. Once the view
 * exists, it shows a blurred preview of that image and builds a Presenter to upload it. The
 * presenter's success callback shows a wait message, and its error callback shows an error and
 * goes back. The final result arrives through onRequestResult, which moves on with the returned
 * URI or backs out.
 */
package lib.module.cartonifymodule.presentation

import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import media.Analytics
import com.helper.ads.library.core.utils.safeNavigateTo
import app.util.runIfAttached
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import blur.ImageLoader
import kotlinx.coroutines.launch
import lib.module.cartonifymodule.R
import app.databinding.FragmentProcessingBinding as CartonifyFragmentProcessingBinding
import navargs.CartonifyFragmentRequestArgs
import processing.Presenter

class CartonifyFragmentRequest :
    BaseBindingFragment<CartonifyFragmentProcessingBinding>(CartonifyFragmentProcessingBinding::inflate) {

    private val args by navArgs<CartonifyFragmentRequestArgs>()

    /**
     * Stays null until onViewCreated builds it, so the back handler's safe call does nothing if
     * the button is pressed earlier.
     */
    private var presenter: Presenter? = null

    override fun setupViews(): CartonifyFragmentProcessingBinding? {
        binding?.imgBack?.setOnClickListener { onBackClick(it) }
        return binding
    }

    fun onBackClick(view: View) {
        Analytics.logEvent("cartonify_request_screen_btn_back")
        // Cancels any presenter work before leaving, since the presenter is not otherwise stopped
        // here.
        presenter?.cancel()
        findNavController().navigateUp()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows a blurred copy of the selected image
        runIfAttached { ctx ->
            val bitmap = ctx.contentResolver.openInputStream(Uri.parse(args.imageUri))
                ?.use { BitmapFactory.decodeStream(it) }
            ImageLoader.with(context)
                .blur(6)
                .quality(50)
                .load(bitmap)
                .into(binding?.imgLoading)
        }

        runIfAttached { ctx ->
            presenter = Presenter.Builder(ctx, args.imageUri)
                .onSuccess {
                    // The callback runs in the view's lifecycleScope, which uses the main
                    // dispatcher and is cancelled when the view is destroyed, so the toast is
                    // dropped once the view is gone.
                    viewLifecycleOwner.lifecycleScope.launch {
                        Toast.makeText(
                            ctx,
                            R.string.cartonify_module_please_wait_a_while,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                .onError {
                    viewLifecycleOwner.lifecycleScope.launch {
                        Toast.makeText(
                            ctx,
                            R.string.cartonify_module_an_error_occurred_please_try_again,
                            Toast.LENGTH_SHORT
                        ).show()
                        findNavController().navigateUp()
                    }
                }
                .build()
            viewLifecycleOwner.lifecycleScope.launch {
                // The upload starts only after the built presenter is stored in the field, so
                // onBackClick can cancel it.
                presenter?.upload()
            }
        }
    }

    override fun onRequestResult(success: Boolean, uri: String?) {
        runIfAttached { ctx ->
            if (!success) {
                Toast.makeText(
                    ctx,
                    R.string.cartonify_module_an_error_occurred_please_try_again,
                    Toast.LENGTH_SHORT
                ).show()
                findNavController().navigateUp()
            } else {
                if (uri != null) {
                    // Only a success that carries a URI moves forward, and that URI is passed to
                    // create for the next destination.
                    safeNavigateTo(RequestActions) { create(uri) }
                } else {
                    Toast.makeText(
                        ctx,
                        R.string.cartonify_module_an_error_occurred_please_try_again,
                        Toast.LENGTH_SHORT
                    ).show()
                    findNavController().navigateUp()
                }
            }
        }
    }

}
