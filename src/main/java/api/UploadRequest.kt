package api

/** The body of the backend's run call; the modules' requests extend it. */
open class UploadRequest
