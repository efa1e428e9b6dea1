/*
 * Copies each rate dialog view id from R into a public static int field, so other code reads these
 * ids through RateIds.
 */
package app.rate;

import com.pribevan.photoeditor.photography.R;

/** View ids of the rate dialog layout (dijitalelma_dialog_rate), read from the app's resource table. */
public final class RateIds {
    /**
     * The private constructor keeps the class from being instantiated; it only holds static
     * values.
     */
    private RateIds() {
    }

    /**
     * The fields are not final, so they are not compile-time constants: each value is assigned
     * when RateIds is first initialized and read from the field at every use.
     */
    public static int answer_1 = R.id.answer_1;
    public static int answer_2 = R.id.answer_2;
    public static int answer_3 = R.id.answer_3;
    public static int center_button = R.id.center_button;
    public static int container = R.id.container;
    public static int end_button = R.id.end_button;
    public static int header_image = R.id.header_image;
    public static int lottie = R.id.lottie;
    public static int rate_1 = R.id.rate_1;
    public static int rate_2 = R.id.rate_2;
    public static int rate_3 = R.id.rate_3;
    public static int rate_4 = R.id.rate_4;
    public static int rate_5 = R.id.rate_5;
    public static int rate_desc = R.id.rate_desc;
    public static int rate_title = R.id.rate_title;
    public static int start_button = R.id.start_button;
    public static int survey_container = R.id.survey_container;
}
