/*
 * Base fragment for camera screens that handles runtime permissions and lists the photos and
 * videos saved in one DCIM subfolder. When the view is created, it checks the camera permission
 * (and the notification permission on Android 13+). It requests them if needed and calls
 * onPermissionsGranted once they are held, and again on every resume. A denied camera permission
 * opens PermissionDialogFragment, whose answer leads either to a new request or to the app's
 * system settings page. getMediaItems reads the folder through MediaStore on Android 10+ and
 * through the file system with FileProvider URIs below that, returning items sorted newest first.
 */
package app.camera

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import media.FileTypeChecker
import media.MediaItem
import app.media.FileAuthority
import app.media.StorageAccess
import java.io.File

abstract class CameraFragment(@LayoutRes private val layoutId: Int) : Fragment() {

    /**
     * Evaluated on first read. From API 29 it is a relative path of the form MediaStore stores in
     * RELATIVE_PATH, including the trailing slash that the exact comparison in getMediaStoreItems
     * depends on. Below that it is an absolute path inside the app's own external files directory,
     * so the fragment must be attached the first time it is read.
     */
    private val mediaDirectory: String by lazy {
        if (Build.VERSION.SDK_INT >= 29) {
            "${Environment.DIRECTORY_DCIM}/HdCameraPro/"
        } else {
            "${requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)}/HdCameraPro/"
        }
    }
    /**
     * The permissions checked by hasAllPermissions and requested on first display: CAMERA, plus
     * POST_NOTIFICATIONS on Android 13 and later.
     */
    val requiredPermissions = mutableListOf(Manifest.permission.CAMERA).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            add(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
    val audioPermissions = mutableListOf(Manifest.permission.RECORD_AUDIO)
    val storagePermissions = mutableListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    /**
     * Registered in a property initializer so it exists before the fragment is created, as
     * registerForActivityResult requires. Every launch, whether from onViewCreated or
     * launchPermissionRequest, ends in handlePermissionResult.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            handlePermissionResult(it)
        }

    /**
     * Subclasses must have the binding ready when onCreateView runs, since its root becomes the
     * fragment's view.
     */
    abstract val binding: ViewBinding
    abstract fun onBackPressed()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tied to the view lifecycle owner, so the callback is removed when the view is destroyed
        // and routes back presses to the subclass only while the view exists.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
        return binding.root
    }

    /**
     * Picks up permissions granted outside the app, for example on the settings page opened by
     * PermissionRationaleCallback. Together with onViewCreated, this means onPermissionsGranted
     * can run more than once while the screen is shown.
     */
    override fun onResume() {
        super.onResume()
        if (hasAllPermissions()) {
            onPermissionsGranted()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hasAllPermissions()) {
            onPermissionsGranted()
        } else {
            permissionLauncher.launch(requiredPermissions.toTypedArray())
        }
    }

    /**
     * Checks only requiredPermissions; the audio and storage lists are not part of this test.
     */
    fun hasAllPermissions(): Boolean {
        return requiredPermissions.all { permission ->
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun handlePermissionResult(permissions: Map<String, Boolean>) {
        if (!isAdded) {
            // The fragment is no longer attached.
            return
        }
        // An empty map, as delivered for an interrupted request, grants nothing: without a CAMERA
        // entry the check below returns.
        if (permissions.isNotEmpty() && permissions.values.all { it }) {
            onPermissionsGranted()
            return
        }
        // Reached only when something was denied. Example: CAMERA true and POST_NOTIFICATIONS
        // false skips the dialog and still calls onPermissionsGranted at the end, while a result
        // with no CAMERA entry does nothing.
        val isCameraGranted = permissions[Manifest.permission.CAMERA] ?: return
        if (!isCameraGranted) {
            // The listener keeps this fragment so it can act on the user's choice once the dialog
            // closes.
            PermissionDialogFragment.show(parentFragmentManager, PermissionRationaleCallback(this))
            return
        }
        onPermissionsGranted()
    }

    open fun onPermissionsGranted() = Unit

    /**
     * Asks for CAMERA and WRITE_EXTERNAL_STORAGE rather than the requiredPermissions list; the
     * result still goes through handlePermissionResult like the first request.
     */
    fun launchPermissionRequest() {
        permissionLauncher.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /** Photos need the camera (and storage below Android 10), videos also the microphone. */
    fun getPhotoPermissions(): List<String> =
        requiredPermissions + if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) storagePermissions else emptyList()

    /**
     * Unlike getPhotoPermissions, adds no storage permission on older Android versions.
     */
    fun getVideoPermissions(): List<String> = requiredPermissions + audioPermissions

    fun hasAllFilesAccess(): Boolean {
        return StorageAccess.isGranted(requireContext())
    }

    /**
     * Returns an empty list when the fragment is detached, since both readers need a context.
     */
    fun getMediaItems(): List<MediaItem> {
        return if (isAdded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getMediaStoreItems()
            } else {
                getFileItems()
            }
        } else {
            listOf()
        }
    }

    /**
     * Used below Android 10. Item dates come from File.lastModified in milliseconds, which is what
     * FileNewestFirst orders by.
     */
    fun getFileItems(): List<MediaItem> {
        val list = mutableListOf<MediaItem>()
        // listFiles() returns null for a missing directory, which leaves the list empty. A file is
        // skipped when no authority is found. Videos get the true flag.
        File(getMediaDirectoryPath()).listFiles()?.filter { FileTypeChecker.isVideo(it) }?.forEach { file ->
            context?.let {
                FileAuthority.getAuthority(it)?.let { authority ->
                    val uri = FileProvider.getUriForFile(requireContext(), authority, file)
                    list.add(MediaItem(uri, true, file.lastModified()))
                }
            }
        }
        // Lists the same directory again for the images, and these entries get the false flag.
        File(getMediaDirectoryPath()).listFiles()?.filterNot { FileTypeChecker.isVideo(it) }?.forEach { file ->
            context?.let {
                FileAuthority.getAuthority(it)?.let { authority ->
                    val uri = FileProvider.getUriForFile(requireContext(), authority, file)
                    list.add(MediaItem(uri, false, file.lastModified()))
                }
            }
        }
        if (list.size > 1) {
            list.sortWith(FileNewestFirst())
        }
        return list
    }


    /**
     * Queries all videos, then all images, on external storage, and keeps only rows whose
     * RELATIVE_PATH equals the media directory exactly, so files in its subfolders are left out.
     * Each item gets a content URI built from its row id plus the DATE_TAKEN value. The
     * DISPLAY_NAME ordering of the queries is replaced by the final sort.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun getMediaStoreItems(): List<MediaItem> {
        val list = mutableListOf<MediaItem>()
        val context = requireContext().applicationContext
        val projection = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DATE_TAKEN
        )
        val galleryPath = getMediaDirectoryPath()
        // search for videos
        context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.MediaColumns.DISPLAY_NAME} ASC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val path = cursor.getString(pathColumn)
                val date = cursor.getLong(dateColumn)
                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                if (path == galleryPath) {
                    list.add(MediaItem(uri, true, date))
                }
            }
        }
        // search for images
        context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                "${MediaStore.MediaColumns.DISPLAY_NAME} ASC"
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
            val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_TAKEN)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val path = cursor.getString(pathColumn)
                val date = cursor.getLong(dateColumn)
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                if (path == galleryPath) {
                    list.add(MediaItem(uri, false, date))
                }
            }
        }
        if (list.size > 1) {
            list.sortWith(MediaNewestFirst())
        }
        return list
    }

    fun getMediaDirectoryPath(): String {
        return mediaDirectory
    }

    /**
     * Runs after the dialog closes; a press on the close button does nothing. When the system
     * would still show a rationale for CAMERA, the user is asked again in-app. Otherwise the app
     * details page in Settings is opened so the permission can be granted there.
     */
    private class PermissionRationaleCallback(private val fragment: CameraFragment) : PermissionResultListener {
        override fun onResult(accepted: Boolean) {
            if (!accepted) {
                return
            }
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                fragment.launchPermissionRequest()
            } else {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri = Uri.fromParts("package", fragment.requireActivity().packageName, null)
                intent.data = uri
                fragment.startActivity(intent)
            }
        }
    }

    /**
     * Sorts by date in descending order: o2 is compared to o1, so the larger date comes first.
     * Example: dates 100 and 300 put the 300 item first.
     */
    private class FileNewestFirst : Comparator<MediaItem> {
        override fun compare(o1: MediaItem, o2: MediaItem): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    /**
     * Same descending date order, applied to the MediaStore items.
     */
    private class MediaNewestFirst : Comparator<MediaItem> {
        override fun compare(o1: MediaItem, o2: MediaItem): Int {
            return compareValues(o2.date, o1.date)
        }
    }
}
