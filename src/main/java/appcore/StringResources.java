/*
 * Copies two notification string ids from R into public constants. The private constructor blocks
 * instances.
 */
package appcore;

import com.pribevan.photoeditor.photography.R;

/** String ids of the notifications the application posts. */
public final class StringResources {
    public static final int default_notif_title = R.string.default_notif_title;
    public static final int default_notif_text = R.string.default_notif_text;

    private StringResources() {
    }
}
