/*
 * Re-exports the app module's string resource ids as constants under one class, so splash and
 * onboarding code can refer to them through main.StringResources.
 */
package main;

import com.pribevan.photoeditor.photography.R;

/** String ids of the splash and onboarding screens. */
public final class StringResources {
    public static final int app_name_splash = R.string.app_name_splash;
    public static final int spanned_ai = R.string.spanned_ai;
    public static final int step_header_1 = R.string.step_header_1;
    public static final int step_desc_1 = R.string.step_desc_1;
    public static final int step_2_header = R.string.step_2_header;
    public static final int step_2_description = R.string.step_2_description;
    public static final int step_3_header = R.string.step_3_header;
    public static final int step_3_description = R.string.step_3_description;
    public static final int next = R.string.next;
    public static final int get_started = R.string.get_started;

    /**
     * Private, so the class is used only for its constants and is never instantiated.
     */
    private StringResources() {
    }
}
