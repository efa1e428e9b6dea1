/*
 * Sealed, so a when over both objects needs no else branch.
 */
package uimodel

/** Why access to a module's request was refused. */
sealed class DialogType {
    object Subscription : DialogType()
    object LimitReached : DialogType()
}
