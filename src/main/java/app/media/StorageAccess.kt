/*
 * Returns true on API 29 (Q) and above without checking anything. Below that, the answer comes
 * from ContextCompat's check of WRITE_EXTERNAL_STORAGE.
 */
package app.media

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Whether the app may write to shared storage: always from Android 10 (MediaStore needs no
 * permission for its own files), else only with WRITE_EXTERNAL_STORAGE granted.
 */
object StorageAccess {
    fun hasPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Gives the same answer as hasPermission, so callers may use either name.
     */
    fun isGranted(context: Context): Boolean = hasPermission(context)
}
