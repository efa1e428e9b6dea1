/*
 * Shows the picked image and runs one DraraRix generation for it, then reacts to the states the
 * generator emits. The job starts once the fragment is attached, using the image Uri and template
 * URL from the navigation arguments and an API key read from remote config. Its state flow is
 * collected in the view's lifecycle scope. A progress state shows its reason in the status text. A
 * failure shows a toast and pops back. A success navigates to the result screen with the output
 * file path.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import args.PicWishLoadingArgs
import base.BaseBindingFragment
import app.ui.binding.LoadingBinding as FragmentLoadingBinding
import media.Analytics
import app.media.RemoteConfig
import com.pribevan.photoeditor.photography.R.string as StringResources
import app.util.runIfAttached
import app.galberio.DraraRixGenerator
import app.galberio.result.DraraRixFailure
import app.galberio.result.DraraRixResult
import app.galberio.result.DraraRixSuccess
import com.pribevan.photoeditor.photography.R.dimen as DimenResources
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import xd.UploadViewModel

class DraraRixLoadingFragment : BaseBindingFragment<FragmentLoadingBinding>(FragmentLoadingBinding::inflate) {
    private val viewModel: UploadViewModel by activityViewModels()
    val args: PicWishLoadingArgs by navArgs()
    /**
     * Lazy, so remote config is read only once, on the first generator call in startUpload, and
     * that value is reused for the fragment's lifetime.
     */
    private val apiKey by lazy {
        RemoteConfig.getString("drararix_api_key")
    }

    override fun setupViews(): FragmentLoadingBinding? {
        binding?.run {
            // getDimension returns pixels as a float, and toInt truncates it, so a value of 52.5
            // px becomes a 52 px corner radius.
            val radius = resources.getDimension(DimenResources.dp_20).toInt()
            Glide.with(this@DraraRixLoadingFragment).load(Uri.parse(args.imageUri))
                .transform(CenterCrop(), RoundedCorners(radius))
                .into(image)

            btnBack.setOnClickListener { view ->
                navigateBack(view)
            }
        }
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Analytics.logScreen("loading")
        // The upload starts only from inside runIfAttached's block, using the Context that block
        // receives.
        runIfAttached {
            startUpload(it)
        }
    }

    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }

    private fun startUpload(context: Context): Job {
        Toast.makeText(
            context,
            StringResources.face_swap_module_please_wait_a_while,
            Toast.LENGTH_SHORT
        )
            .show()
        // The view lifecycle scope cancels this collection when the view is destroyed, so the
        // state handlers never touch a stale binding or nav controller.
        return viewLifecycleOwner.lifecycleScope.launch {
            val states = DraraRixGenerator(apiKey).generateImageFromUrl(
                context,
                Uri.parse(args.imageUri),
                args.templateUrl
            )

            // With collectLatest, a newer state cancels the handling of the previous one if that
            // handling is still running.
            states.collectLatest { state ->
                when (state) {
                    is DraraRixFailure -> {
                        Analytics.logEvent("loading_screen_request_response_fail")
                        Toast.makeText(context, state.message, Toast.LENGTH_SHORT).show()
                        // popBackStack leaves this loading screen, so after a failure the user is
                        // back on the previous destination.
                        findNavController().popBackStack()
                    }

                    is DraraRixResult.DraraRixProgress -> {
                        binding?.run {
                            // The safe call means the progress text is skipped entirely when the
                            // layout has no txtStatus view.
                            txtStatus?.apply {
                                visibility = View.VISIBLE
                                text = state.reason
                            }
                        }
                    }

                    is DraraRixSuccess -> {
                        Analytics.logEvent("loading_screen_request_response_success")
                        state.let { result ->
                            val imageUri = result.uri
                            // When the result Uri has no path, return@collectLatest ends handling
                            // of this state without navigating, and collection carries on with
                            // later states.
                            val directions =
                                DraraRixDirections.toDraraRixResult(
                                    path = imageUri.path ?: return@collectLatest,
                                )

                            findNavController().navigate(directions)
                        }
                    }
                }
            }
        }
    }
}
