package com.pribevan.photoeditor.photography.presentation.operation

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import app.ui.binding.PreviewBinding
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import common.displayChild
import media.Analytics

/**
 * The operation's first screen: the template's before and after images from the activity's URLs,
 * shown once both have loaded (or failed); Start goes on to the photo selection, back leaves.
 */
class PreviewFragment : BaseBindingFragment<PreviewBinding>(PreviewBinding::inflate) {

    private var pending = 0

    override fun setupViews(): PreviewBinding? = binding?.apply {
        Analytics.logScreen("preview")
        btnBack.setOnClickListener { activity?.finish() }
        btnStart.setOnClickListener {
            Analytics.logEvent("preview_screen_start")
            findNavController().navigate(PreviewDirections.actionToSelection())
        }
        val host = activity as? OperationActivity
        switcherImages.displayChild(indicator)
        pending = 2
        load(host?.beforeUrl, imgFront)
        load(host?.afterUrl, imgBack)
    }

    // The images sit in the hidden layout while they load: a set size keeps Glide from waiting for a layout.
    private fun load(url: String?, target: ImageView) {
        Glide.with(this).load(url).override(Target.SIZE_ORIGINAL).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onLoaded()
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onLoaded()
                return false
            }
        }).into(target)
    }

    private fun onLoaded() {
        if (--pending == 0) binding?.run { switcherImages.displayChild(layoutImages) }
    }
}
