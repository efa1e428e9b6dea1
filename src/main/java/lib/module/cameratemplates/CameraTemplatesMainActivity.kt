/*
 * Starts the camera templates screen with optional ad configuration in its intent, and exposes
 * that configuration to the fragments it hosts.
 */
package lib.module.cameratemplates

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.BundleCompat
import base.BaseActivity
import com.helper.ads.library.core.utils.ConfigKeys

/**
 * Hosts the camera templates graph (home → operation → result); the screens read the ad keys from
 * configKeys.
 */
class CameraTemplatesMainActivity : BaseActivity() {

    /**
     * Read once, on first access. It is null when the activity was started without extras or
     * without this key; start also puts the key when its value is null.
     */
    val configKeys: ConfigKeys? by lazy {
        intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.extraKey(), ConfigKeys::class.java) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_templates_activity_main)
    }

    companion object {
        fun start(activity: Activity, configKeys: ConfigKeys?) {
            activity.startActivity(
                Intent(activity, CameraTemplatesMainActivity::class.java).putExtra(ConfigKeys.extraKey(), configKeys)
            )
        }
    }
}
