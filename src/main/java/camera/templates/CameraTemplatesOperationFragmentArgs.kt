/*
 * Turns a Bundle into a photo URL plus three floats (two biases and a rotation), and requires
 * every key. A missing key, or a null photo_url, throws IllegalArgumentException because none of
 * the arguments has a default.
 */
package camera.templates

import android.os.Bundle
import androidx.navigation.NavArgs

data class CameraTemplatesOperationFragmentArgs(
    val photoUrl: String,
    val xBias: Float,
    val yBias: Float,
    val rotation: Float
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CameraTemplatesOperationFragmentArgs {
            // The Bundle is pointed at this class's loader before any read, so it can unparcel its
            // contents with the app's classes.
            bundle.classLoader = CameraTemplatesOperationFragmentArgs::class.java.classLoader
            return CameraTemplatesOperationFragmentArgs(
                photoUrl = if (bundle.containsKey("photo_url")) {
                    // A key that is present with a null value still passes containsKey, so this
                    // elvis throw is what keeps photoUrl non-null.
                    bundle.getString("photo_url")
                        ?: throw IllegalArgumentException("Argument \"photo_url\" is marked as non-null but was passed a null value.")
                } else throw IllegalArgumentException("Required argument \"photo_url\" is missing and does not have an android:defaultValue"),
                xBias = if (bundle.containsKey("x_bias")) {
                    // Bundle.getFloat returns 0f instead of failing when the key holds another
                    // type, so only the key's presence is enforced here.
                    bundle.getFloat("x_bias")
                } else throw IllegalArgumentException("Required argument \"x_bias\" is missing and does not have an android:defaultValue"),
                yBias = if (bundle.containsKey("y_bias")) {
                    bundle.getFloat("y_bias")
                } else throw IllegalArgumentException("Required argument \"y_bias\" is missing and does not have an android:defaultValue"),
                rotation = if (bundle.containsKey("rotation")) {
                    bundle.getFloat("rotation")
                } else throw IllegalArgumentException("Required argument \"rotation\" is missing and does not have an android:defaultValue"),
            )
        }
    }
}
