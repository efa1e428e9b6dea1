package model

/** Where the user takes a photo from. */
enum class MediaSource { CAMERA, GALLERY }
