package com.velberel.module.hdcamerapro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat
import base.BaseActivity
import com.helper.ads.library.core.utils.ConfigKeys
import com.pribevan.photoeditor.photography.R

/**
 * The HD camera: photo (start), video and preview/editor screens in one navigation graph
 * (res/xml/hd_camera_nav_graph.xml). A module that opens it sets "camera_event" ("module",
 * "cropper", "bg_changer") and gets the confirmed photo back as the "result_uri" string extra.
 */
class HDCameraMainActivity : BaseActivity() {

    /** The ad keys of the screen that opened the camera. */
    val configKeys: ConfigKeys? by lazy {
        intent.extras?.let { BundleCompat.getParcelable(it, ConfigKeys.extraKey(), ConfigKeys::class.java) }
    }

    /** Set when a module opened the camera to get a photo; null for the camera on its own. */
    val cameraEvent: String? get() = intent.getStringExtra(CAMERA_EVENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hd_camera_activity_main)
    }

    /** Hands the confirmed photo to the module that opened the camera and closes it. */
    fun returnResult(uri: Uri) {
        setResult(RESULT_OK, Intent().putExtra(RESULT_URI, uri.toString()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        finish()
    }

    companion object {
        const val CAMERA_EVENT = "camera_event"
        const val RESULT_URI = "result_uri"
    }
}
