/*
 * Hosts the image generation screen. It reads ConfigKeys from its launching intent and exposes
 * them, with a viewModels-scoped ImageGenerationViewModel, to its fragments. On creation it
 * attaches a large native banner ad into layoutAds. start is the entry point: it packs the keys
 * into the extras under ConfigKeys.extraKey(), the same key readConfigKeys reads back.
 */
package com.pribevan.photoeditor.photography.presentation.imagegeneration

import ads.NativeAd
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.os.BundleCompat
import base.BaseBindingActivity
import com.helper.ads.library.core.utils.AdAttacher
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.attachAd
import app.ui.binding.ActivityImageGenerationMainBinding
import app.imagegeneration.ImageGenerationViewModel

internal class ImageGenerationMainActivity : BaseBindingActivity<ActivityImageGenerationMainBinding>(ActivityImageGenerationMainBinding::inflate) {
    val viewModel: ImageGenerationViewModel by viewModels()

    /**
     * Resolved lazily on first access, so the intent is read once and later reads return the
     * cached value. That value is null when there are no extras or no matching parcelable.
     */
    val configKeys: ConfigKeys? by lazy { readConfigKeys() }

    private fun readConfigKeys(): ConfigKeys? {
        val configKey = ConfigKeys.extraKey()
        return intent.extras?.let { BundleCompat.getParcelable(it, configKey, ConfigKeys::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachAd {
            attachNativeAd(this)
        }
    }

    private fun attachNativeAd(adScope: AdAttacher.Scope) =
        adScope.showNativeAd(
            binding.layoutAds, NativeAd.Type.NATIVE_BANNER_LARGE, configKeys?.nativeEnableKey
        )!!

    companion object {
        fun start(activity: Activity, configKeys: ConfigKeys?) {
            val intent = Intent(activity, ImageGenerationMainActivity::class.java)
            // configKeys is typed as nullable, so a null value is still put under the key, and
            // readConfigKeys then yields null.
            intent.putExtra(ConfigKeys.extraKey(), configKeys)
            activity.startActivity(intent)
        }
    }
}
