/*
 * Turns a Base64 string into a cache file and an image Uri into Base64 JPEG text, and runs a
 * caller's action behind an optional interstitial ad and then the rating prompt.
 * showInterstitialAd picks one of two ad paths, or none when there is no config. Every path hands
 * its continuation to requestRating. The caller's action runs only when RateUtils.showRateIfNeeded
 * invokes its callback.
 */
@file:OptIn(ExperimentalEncodingApi::class)

package app.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import ads.InterstitialAdManager
import app.media.RateUtils
import app.media.UriInputOpener
import com.helper.ads.library.core.utils.ConfigKeys
import com.helper.ads.library.core.utils.AdUtils as InterstitialHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import rating.RateManager

/**
 * Writes to cacheDir under fileName and replaces any file already there. Only IOException is
 * caught, so malformed Base64 makes decode throw IllegalArgumentException to the caller.
 */
fun String.saveBase64ToFile(context: Context, fileName: String): File? {
    return try {
        val decodedBytes = Base64.decode(this)
        val file = File(context.cacheDir, fileName)

        FileOutputStream(file).use { outputStream ->
            outputStream.write(decodedBytes)
            outputStream.flush()
        }
        file
    } catch (e: IOException) {
        e.printStackTrace()
        // A write that fails after the stream opened can leave an empty or partial file in the
        // cache, even though null is returned.
        null
    }

}

/**
 * A non-null applovinId selects the InterstitialAdManager path. The analytics name is prefixed, so
 * eventName "edit" becomes "menu_item_clicked_edit".
 */
fun showInterstitialAd(
    activity: FragmentActivity,
    interstitialConfig: ConfigKeys?,
    eventName: String,
    applovinId: String? = null,
    action: () -> Unit
) {
    if (interstitialConfig != null) {
        if (applovinId == null) {
            InterstitialHelper.showInterstitial(
                activity,
                interstitialConfig.interstitialEnableKey,
                "menu_item_clicked_$eventName"
            ) {
                requestRating(activity, action)
            }
        } else {
            // The manager is built with the key "applovin_interstitial_id", which RemoteDefaults
            // lists, and the explicit applovinId is passed to show.
            InterstitialAdManager("applovin_interstitial_id")
                .show(
                    activity,
                    applovinId,
                    interstitialConfig.interstitialEnableKey,
                    "menu_item_clicked_$eventName"
                ) {
                    requestRating(activity, action)
                }
        }
    } else {
        // With no config no ad is tried, but the action still goes through the rating gate.
        requestRating(activity, action)
    }
}

/**
 * The two keys have defaults 11 and 5 in RemoteDefaults. How RateUtils applies them is not decided
 * here.
 */
fun requestRating(activity: FragmentActivity, action: () -> Unit) {
    RateUtils.showRateIfNeeded(
        RateManager.instance,
        activity,
        frequencyKey = "rate_frequency",
        startPointKey = "rate_frequency_start_point"
    ) {
        action()
    }
}

/**
 * Returns null for a null Uri, a stream that fails to open or content that is not an image. Every
 * image is re-encoded as JPEG at quality 100, whatever its source format.
 */
fun encodeImageToBase64(imageUri: Uri?, context: Context): String? {
    if (imageUri == null) return null
    val streamResult = UriInputOpener.openInputStream(imageUri, context)
    val inputStream = streamResult.getOrNull()

    // Both checks are needed: the Result must be a success and must also hold a non-null stream.
    if (streamResult.isSuccess && inputStream != null) {
        // The use block closes the stream. decodeStream gives null for data that is not an image,
        // which ends in null.
        val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return null
        val byteArrayOutputStream = ByteArrayOutputStream()
        // The bitmap and the JPEG bytes are both held in memory. Base64 text is about 4/3 of the
        // byte size, so a 300 KB JPEG gives about 400 KB of text.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encode(byteArray)
    }
    return null
}
