/*
 * Sealed, so a caller's when must handle success, failure and the missing-permission case. file
 * stays null when a save yields only a uri.
 */
package app.media

import android.net.Uri
import java.io.File

/**
 * Outcome of a MediaSaver save: the saved uri (and the file, when there is one), a missing storage
 * permission, or the failure that stopped it.
 */
sealed class SaveResult {
    data class Success(val uri: Uri, val file: File? = null) : SaveResult()
    data class Failure(val exception: Throwable) : SaveResult()
    object NoPermission : SaveResult()
}
