/*
 * Binds the loading screen layout: a toolbar, a back button, two image views, a Lottie view and a
 * status text view. inflate builds the tree, and bind resolves the six children in the order
 * btn_back, img, img_temp, lottie_loading, toolbar, txt_status. bind returns a binding only when
 * all six exist and throws with the first missing id otherwise.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

// binding implementation for fragment_loading.xml
public final class LoadingBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    /**
     * Holds the view found under id img.
     */
    public final ImageView image;
    public final ImageView imgTemp;
    public final LottieAnimationView lottieLoading;
    public final ConstraintLayout toolbar;
    public final TextView txtStatus;

    public LoadingBinding(ConstraintLayout rootView, ImageView btnBack, ImageView image, ImageView imgTemp, LottieAnimationView lottieLoading, ConstraintLayout toolbar, TextView txtStatus) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.image = image;
        this.imgTemp = imgTemp;
        this.lottieLoading = lottieLoading;
        this.toolbar = toolbar;
        this.txtStatus = txtStatus;
    }

    /**
     * The nested checks stop at the first null, so later ids are never looked up once one is
     * missing. rootView is cast to ConstraintLayout at the end, which throws ClassCastException
     * for another root type.
     */
    public static LoadingBinding bind(View rootView) {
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
                    id = IdResources.lottie_loading;
                    LottieAnimationView lottieLoading = ViewBindings.findChildViewById(rootView, id);
                    if (lottieLoading != null) {
                        id = IdResources.toolbar;
                        ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = IdResources.txt_status;
                            TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
                            if (txtStatus != null) {
                                return new LoadingBinding((ConstraintLayout) rootView, btnBack, image, imgTemp,
                                    lottieLoading, toolbar, txtStatus);
                            }
                        }
                    }
                }
            }
        }
        // Example: a layout lacking lottie_loading reaches here with id set to
        // IdResources.lottie_loading. getResourceName turns it into the package:type/name form
        // used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Uses no parent, so the root is neither attached nor given layout params by the inflater.
     */
    public static LoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false makes inflate return the layout's own root for bind. Attaching happens
     * afterwards through addView and requires a non-null parent.
     */
    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_loading, parent, false);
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
