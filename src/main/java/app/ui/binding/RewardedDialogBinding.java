/*
 * Binds a dialog layout holding a button, a close icon, a FrameLayout, an inner LinearLayout, a
 * progress indicator, a ViewSwitcher and a text view. The field names differ from the layout ids:
 * bind looks views up by id, and the constructor stores them under the field names. So btn_watch
 * becomes btnRequestRewarded, ic_close becomes btnClose, progress becomes pbRequestingRewarded,
 * switcher becomes loadingRewarded and txt_title becomes tvRequestRewardedDescription. inflate
 * builds the tree, and bind throws on the first missing id.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

// binding implementation for layout_dialog_app_rewarded.xml
public final class RewardedDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnRequestRewarded;
    public final ImageView btnClose;
    public final FrameLayout layout;
    public final LinearLayout layoutInside;
    public final CircularProgressIndicator pbRequestingRewarded;
    public final ViewSwitcher loadingRewarded;
    public final TextView tvRequestRewardedDescription;

    /**
     * Parameters follow the id order of bind and are stored without null checks under different
     * field names. Keep each parameter position and its field in step when editing.
     */
    public RewardedDialogBinding(ConstraintLayout rootView, MaterialButton btnWatch, ImageView icClose, FrameLayout layout, LinearLayout layoutInside, CircularProgressIndicator progress, ViewSwitcher switcher, TextView txtTitle) {
        this.rootView = rootView;
        this.btnRequestRewarded = btnWatch;
        this.btnClose = icClose;
        this.layout = layout;
        this.layoutInside = layoutInside;
        this.pbRequestingRewarded = progress;
        this.loadingRewarded = switcher;
        this.tvRequestRewardedDescription = txtTitle;
    }

    /**
     * Lookup order is btn_watch, ic_close, layout, layout_inside, progress, switcher, txt_title,
     * and any null stops the chain. The root must be a ConstraintLayout for the final cast.
     */
    public static RewardedDialogBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.btn_watch;
        MaterialButton btnWatch = ViewBindings.findChildViewById(rootView, id);
        if (btnWatch != null) {
            id = IdResources.ic_close;
            ImageView icClose = ViewBindings.findChildViewById(rootView, id);
            if (icClose != null) {
                id = IdResources.layout;
                FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
                if (layout != null) {
                    id = IdResources.layout_inside;
                    LinearLayout layoutInside = ViewBindings.findChildViewById(rootView, id);
                    if (layoutInside != null) {
                        id = IdResources.progress;
                        CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
                        if (progress != null) {
                            id = IdResources.switcher;
                            ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
                            if (switcher != null) {
                                id = IdResources.txt_title;
                                TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
                                if (txtTitle != null) {
                                    return new RewardedDialogBinding((ConstraintLayout) rootView, btnWatch, icClose, layout,
                                        layoutInside, progress, switcher, txtTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with the first five views present and switcher missing, id is
        // IdResources.switcher here, so the error names switcher, not the loadingRewarded field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses a null parent, so the returned root is not attached and gets no parent layout params.
     */
    public static RewardedDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false returns the inflated root itself for bind. Attaching afterwards through
     * addView needs a non-null parent.
     */
    public static RewardedDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.layout_dialog_app_rewarded, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
