/*
 * Declaration order sets ordinal and values() order: DELETE, SHARE, DOWNLOAD.
 */
package model

/** What the user chose for a saved file in the app gallery's action sheet. */
enum class PickType {
    DELETE,
    SHARE,
    DOWNLOAD
}
