/*
 * Hosts the cartonify screens and reads the ConfigKeys passed in its start intent. It uses those
 * keys to gate a rewarded ad preload and a large native banner in layoutAds. Fragments reach the
 * keys through the public configKeys property.
 */
package lib.module.cartonifymodule.presentation

import ads.NativeAd
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import base.BaseBindingActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.attachAd
import com.helper.ads.library.core.utils.loadRewardedAd
import app.databinding.ActivityMainBinding as CartonifyActivityMainBinding

class CartonifyMainActivity : BaseBindingActivity<CartonifyActivityMainBinding>(
    CartonifyActivityMainBinding::inflate
) {
    /**
     * Read lazily from the intent extras under ConfigKeys.extraKey(). The value is null when the
     * extras or the entry are absent.
     */
    val configKeys by lazy {
        val key = ConfigKeys.extraKey()
        intent.extras?.let { BundleCompat.getParcelable(it, key, ConfigKeys::class.java) }
    }

    companion object {
        fun start(
            activity: Activity,
            configKeys: ConfigKeys?
        ) {
            Intent(activity, CartonifyMainActivity::class.java)
                .apply {
                    // configKeys may be null, and in that case no keys reach the activity.
                    putExtra(ConfigKeys.extraKey(), configKeys)
                    activity.startActivity(this)
                }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadRewardedAd(configKeys?.rewardedEnableKey) {}
        attachAd {
            addNativeAd(
                binding.layoutAds,
                NativeAd.Type.NATIVE_BANNER_LARGE,
                configKeys?.nativeEnableKey
            )
        }

    }

}
