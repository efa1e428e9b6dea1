/*
 * Binds a progress overlay whose root is a LinearLayout. bind looks up a TextView, then a
 * ProgressBar, below that root and builds the binding only if both are present; otherwise it
 * throws NullPointerException with the missing id's resource name.
 */
package app.camera.ui;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.camera.IdRes;

public final class ProgressOverlayBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView statusText;
    public final ProgressBar progressBar;

    public ProgressOverlayBinding(LinearLayout root, TextView statusText, ProgressBar progressBar) {
        this.root = root;
        this.statusText = statusText;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressOverlayBinding bind(@NonNull View view) {
        // The TextView stored as statusText is found under IdRes.pbText. viewId always holds the
        // last searched id, so the error names whichever of the two lookups failed.
        int viewId = IdRes.pbText;
        TextView statusText = ViewBindings.findChildViewById(view, viewId);
        if (statusText != null) {
            viewId = IdRes.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, viewId);
            if (progressBar != null) {
                return new ProgressOverlayBinding((LinearLayout) view, statusText, progressBar);
            }
        }
        String missingId = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
