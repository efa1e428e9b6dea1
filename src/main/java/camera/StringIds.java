/*
 * Copies twelve of the app's string resource ids into public static final fields in the camera
 * package. Each holds the same id as its R.string counterpart, so a string lookup with either
 * gives the same text.
 */
package camera;

/** String ids of the camera editor, read from the generated resource table. */
public final class StringIds {
    public static final int save_success = com.pribevan.photoeditor.photography.R.string.save_success;
    public static final int save_error = com.pribevan.photoeditor.photography.R.string.save_error;
    public static final int msg_share_image = com.pribevan.photoeditor.photography.R.string.msg_share_image;
    public static final int msg_save_image_to_share = com.pribevan.photoeditor.photography.R.string.msg_save_image_to_share;
    public static final int msg_save_image = com.pribevan.photoeditor.photography.R.string.msg_save_image;
    /**
     * app_name is the same id as the app-wide R.string.app_name, not a separate camera string.
     */
    public static final int app_name = com.pribevan.photoeditor.photography.R.string.app_name;
    public static final int label_text = com.pribevan.photoeditor.photography.R.string.label_text;
    public static final int label_shape = com.pribevan.photoeditor.photography.R.string.label_shape;
    public static final int label_eraser_mode = com.pribevan.photoeditor.photography.R.string.label_eraser_mode;
    public static final int label_filter = com.pribevan.photoeditor.photography.R.string.label_filter;
    public static final int label_brush = com.pribevan.photoeditor.photography.R.string.label_brush;
    public static final int label_emoji = com.pribevan.photoeditor.photography.R.string.label_emoji;
}
