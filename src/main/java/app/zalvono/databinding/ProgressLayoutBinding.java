/*
 * Binds a LinearLayout-rooted progress block that holds a TextView and a ProgressBar. It has only
 * bind, which the activity bindings here call on the view they find under llProgressBar.
 */
package app.zalvono.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvono.Ids;

public final class ProgressLayoutBinding implements ViewBinding {
    public final TextView pbText;
    public final ProgressBar progressBar;
    public final LinearLayout rootView;

    public ProgressLayoutBinding(LinearLayout rootView, TextView pbText, ProgressBar progressBar) {
        this.rootView = rootView;
        this.pbText = pbText;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ProgressLayoutBinding bind(View rootView) {
        // id is updated before each lookup, so the thrown message names whichever of pbText or
        // progressBar is missing first.
        int id = Ids.pbText;
        TextView pbText = ViewBindings.findChildViewById(rootView, id);
        if (pbText != null) {
            id = Ids.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                // The view passed in must itself be a LinearLayout, or this cast throws
                // ClassCastException.
                return new ProgressLayoutBinding((LinearLayout) rootView, pbText, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
