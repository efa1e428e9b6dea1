/*
 * Copies each camera layout id from the module's R.layout into a public constant, so both Java and
 * Kotlin code reach the camera layouts through one class.
 */
package app.camera;

/** Layout ids of the camera screens, read from the generated resource table. */
public final class LayoutIds {
    public static final int fragment_camera_preview = app.camera.R.layout.fragment_camera_preview;
    public static final int fragment_no_premission_dialog = app.camera.R.layout.fragment_no_premission_dialog;
    public static final int fragment_video = app.camera.R.layout.fragment_video;
    public static final int hd_camera_fragment_camera = app.camera.R.layout.hd_camera_fragment_camera;
}
