/*
 * Sealed, so a when over a status must handle both the error resource and the text.
 */
package app.imagegen

import androidx.annotation.StringRes

/**
 * A translation step's status: an error (a string resource) or the translated text.
 */
sealed class StatusMessage {
    data class ErrorStatus(@StringRes val message: Int) : StatusMessage()
    data class TextStatus(val text: String) : StatusMessage()
}
