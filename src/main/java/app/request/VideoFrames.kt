/*
 * Typed getters that read the video frame time and option keys through Parameters.get.
 */
package app.request

val Parameters.videoFrameMicros: Long? get() = get("coil#video_frame_micros")
val Parameters.videoFrameOption: Int? get() = get("coil#video_frame_option")
