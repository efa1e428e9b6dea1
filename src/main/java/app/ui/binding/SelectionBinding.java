/*
 * Binds the selection screen layout: a toolbar, a back button, two image views, generate and
 * upload LinearLayouts and a ViewSwitcher. inflate creates the view tree, and bind resolves seven
 * required children in a fixed order. bind builds the binding only if every child is found and
 * otherwise throws with the resource name of the first missing id.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

// binding implementation for fragment_selection.xml
public final class SelectionBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    /**
     * Holds the view found under id img.
     */
    public final ImageView image;
    public final ImageView imgTemp;
    public final LinearLayout layoutGenerate;
    public final LinearLayout layoutUploadImage;
    public final ViewSwitcher switcher;
    public final ConstraintLayout toolbar;

    /**
     * No null checks happen here; bind passes only views it has found.
     */
    public SelectionBinding(ConstraintLayout rootView, ImageView btnBack, ImageView image, ImageView imgTemp, LinearLayout layoutGenerate, LinearLayout layoutUploadImage, ViewSwitcher switcher, ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.image = image;
        this.imgTemp = imgTemp;
        this.layoutGenerate = layoutGenerate;
        this.layoutUploadImage = layoutUploadImage;
        this.switcher = switcher;
        this.toolbar = toolbar;
    }

    /**
     * Order is btn_back, img, img_temp, layout_generate, layout_upload_image, switcher, toolbar,
     * and later ids are skipped once one is missing. The cast requires a ConstraintLayout root.
     */
    public static SelectionBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = IdResources.img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = IdResources.img_temp;
                ImageView imgTemp = ViewBindings.findChildViewById(rootView, id);
                if (imgTemp != null) {
                    id = IdResources.layout_generate;
                    LinearLayout layoutGenerate = ViewBindings.findChildViewById(rootView, id);
                    if (layoutGenerate != null) {
                        id = IdResources.layout_upload_image;
                        LinearLayout layoutUploadImage = ViewBindings.findChildViewById(rootView, id);
                        if (layoutUploadImage != null) {
                            id = IdResources.switcher;
                            ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
                            if (switcher != null) {
                                id = IdResources.toolbar;
                                ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    return new SelectionBinding((ConstraintLayout) rootView, btnBack, image, imgTemp,
                                        layoutGenerate, layoutUploadImage, switcher, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if layout_upload_image is absent, id was last set to
        // IdResources.layout_upload_image. The exception names it, and switcher and toolbar go
        // unchecked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with no parent and no attaching.
     */
    public static SelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false keeps the returned View as the layout root that bind expects. Attaching
     * is done by addView, so parent must be non-null when attachToParent is true.
     */
    public static SelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_selection, parent, false);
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
