package api

/** The reply of the backend's run call; callers parse it into their own subclass. */
open class ApiResponse
