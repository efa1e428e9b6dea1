/*
 * Binds a layout whose root is a FrameLayout holding a close icon, an options LinearLayout, a
 * prompt text view and camera and gallery text views. inflate builds the tree, and bind resolves
 * the five children in order, throwing with the first missing id. getRoot returns the FrameLayout.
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

import androidx.appcompat.widget.AppCompatTextView;

// binding implementation for fragment_selection_bottom_sheet.xml
public final class SelectionBottomSheetBinding implements ViewBinding {
    /**
     * The root type is FrameLayout, and bind casts the inflated root to it. Changing the layout's
     * root element therefore means changing this field, that cast and getRoot together.
     */
    public final FrameLayout rootView;
    public final ImageView imgClose;
    public final LinearLayout layoutOptions;
    public final TextView txtChooseAnAction;
    public final AppCompatTextView txtPickCamera;
    public final AppCompatTextView txtPickGallery;

    public SelectionBottomSheetBinding(FrameLayout rootView, ImageView imgClose, LinearLayout layoutOptions, TextView txtChooseAnAction, AppCompatTextView txtPickCamera, AppCompatTextView txtPickGallery) {
        this.rootView = rootView;
        this.imgClose = imgClose;
        this.layoutOptions = layoutOptions;
        this.txtChooseAnAction = txtChooseAnAction;
        this.txtPickCamera = txtPickCamera;
        this.txtPickGallery = txtPickGallery;
    }

    /**
     * Lookups run img_close, layout_options, txt_choose_an_action, txt_pick_camera,
     * txt_pick_gallery, each only after the previous one succeeded. A root that is not a
     * FrameLayout fails the cast with ClassCastException.
     */
    public static SelectionBottomSheetBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.img_close;
        ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
        if (imgClose != null) {
            id = IdResources.layout_options;
            LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
            if (layoutOptions != null) {
                id = IdResources.txt_choose_an_action;
                TextView txtChooseAnAction = ViewBindings.findChildViewById(rootView, id);
                if (txtChooseAnAction != null) {
                    id = IdResources.txt_pick_camera;
                    AppCompatTextView txtPickCamera = ViewBindings.findChildViewById(rootView, id);
                    if (txtPickCamera != null) {
                        id = IdResources.txt_pick_gallery;
                        AppCompatTextView txtPickGallery = ViewBindings.findChildViewById(rootView, id);
                        if (txtPickGallery != null) {
                            return new SelectionBottomSheetBinding((FrameLayout) rootView, imgClose, layoutOptions,
                                txtChooseAnAction, txtPickCamera, txtPickGallery);
                        }
                    }
                }
            }
        }
        // Example: if txt_pick_camera is missing, id holds IdResources.txt_pick_camera, and
        // txt_pick_gallery is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Null parent and no attaching: the returned root stands alone, without parent-derived layout
     * params.
     */
    public static SelectionBottomSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false gives bind the layout root itself. Attaching then uses addView and needs
     * a non-null parent whenever attachToParent is true.
     */
    public static SelectionBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_selection_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
