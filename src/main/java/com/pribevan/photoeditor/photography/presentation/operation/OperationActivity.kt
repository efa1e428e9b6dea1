/*
 * Activity that hosts the operation screen and places a large native banner ad in its ad
 * container. It takes two URL strings and two parcelable key sets from the Intent that launched
 * it, and each one is read lazily on first access. The companion's createIntent writes these
 * extras under the same keys the extract functions read, and start only launches that Intent. The
 * ad's enable key comes from the config keys, so when those are missing the ad gets a null remote
 * key.
 */
package com.pribevan.photoeditor.photography.presentation.operation

import ads.NativeAd as AdConfig
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import base.BaseBindingActivity
import app.ui.binding.ActivityOperationBinding
import com.example.apibackend.common.ApiBackendRemoteKeys
import com.helper.ads.library.core.utils.AdsAttacher
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.attachAd

class OperationActivity : BaseBindingActivity<ActivityOperationBinding>(ActivityOperationBinding::inflate) {

    /**
     * Each of these is null when its extra is absent, and the intent is read only on first access.
     */
    val beforeUrl: String? by lazy { extractBeforeUrl() }
    val afterUrl: String? by lazy { extractAfterUrl() }
    val configKeys: ConfigKeys? by lazy { extractConfigKeys() }
    private val remoteKeys: ApiBackendRemoteKeys? by lazy { extractRemoteKeys() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // attachAd supplies the scope, and buildNativeAd places the ad in binding.layoutAds.
        attachAd { buildNativeAd(this) }
    }


    private fun buildNativeAd(scope: AdsAttacher.Scope): View? {
        return scope.nativeAd(
            viewContainer = binding.layoutAds,
            type = AdConfig.Type.NATIVE_BANNER_LARGE,
            remoteKey = configKeys?.nativeEnableKey
        )
    }

    private fun extractBeforeUrl(): String? = intent.getStringExtra(KEY_BEFORE_URL)

    private fun extractAfterUrl(): String? = intent.getStringExtra(KEY_AFTER_URL)

    /**
     * BundleCompat's typed getParcelable works the same on every API level, and a null extras
     * bundle yields null without a lookup.
     */
    private fun extractConfigKeys(): ConfigKeys? =
        intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.extraKey(), ConfigKeys::class.java) }

    private fun extractRemoteKeys(): ApiBackendRemoteKeys? =
        intent.extras?.let { BundleCompat.getParcelable(it, KEY_REMOTE_EXTRA_KEY, ApiBackendRemoteKeys::class.java) }

    companion object {
        private const val KEY_BEFORE_URL = "KEY_BEFORE_URL"
        private const val KEY_AFTER_URL = "KEY_AFTER_URL"
        private const val KEY_REMOTE_EXTRA_KEY = "KEY_REMOTE_EXTRA_KEY"

        fun createIntent(
            activity: Activity,
            beforeUrl: String,
            afterUrl: String,
            configKeys: ConfigKeys?,
            remoteKeys: ApiBackendRemoteKeys?
        ): Intent {
            // Keys must match the extract functions above; a null configKeys or remoteKeys is read
            // back as null.
            return Intent(activity, OperationActivity::class.java).apply {
                putExtra(KEY_BEFORE_URL, beforeUrl)
                putExtra(KEY_AFTER_URL, afterUrl)
                putExtra(ConfigKeys.extraKey(), configKeys)
                putExtra(KEY_REMOTE_EXTRA_KEY, remoteKeys)
            }
        }

        fun start(
            activity: Activity,
            beforeUrl: String,
            afterUrl: String,
            configKeys: ConfigKeys?,
            remoteKeys: ApiBackendRemoteKeys?
        ) {
            // A thin wrapper over createIntent. Callers that need to change the Intent before
            // launching should build it with createIntent.
            activity.startActivity(createIntent(activity, beforeUrl, afterUrl, configKeys, remoteKeys))
        }
    }
}
