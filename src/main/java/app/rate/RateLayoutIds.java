/*
 * Copies the rate dialog's layout id from R into one static field. The private constructor blocks
 * instances.
 */
package app.rate;

import com.pribevan.photoeditor.photography.R;

/** The rate dialog's layout id, read from the app's resource table. */
public final class RateLayoutIds {
    private RateLayoutIds() {
    }

    public static int dijitalelma_dialog_rate = R.layout.dijitalelma_dialog_rate;
}
