/*
 * Binds the preview layout: a toolbar, a back button, a start button, front, back and temp image
 * views, a progress indicator, an images FrameLayout, a Lottie view and an image ViewSwitcher.
 * inflate builds the layout and hands the root to bind, which finds all ten children in a fixed
 * order and throws for the first missing one. The one-argument inflate inflates without a parent,
 * and getRoot returns the root ConstraintLayout.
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
import android.widget.ViewSwitcher;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

// binding implementation for fragment_preview.xml
public final class PreviewBinding implements ViewBinding {
    /**
     * The inflated layout root; the ten views below are all found among its children.
     */
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final MaterialButton btnStart;
    public final ImageView imgBack;
    public final ImageView imgFront;
    public final ImageView imgTemp;
    public final CircularProgressIndicator indicator;
    public final FrameLayout layoutImages;
    public final LottieAnimationView lottie;
    public final ViewSwitcher switcherImages;
    public final ConstraintLayout toolbar;

    /**
     * Takes the views in the same order bind finds them and checks none of them; only bind
     * guarantees they are non-null.
     */
    public PreviewBinding(ConstraintLayout rootView, ImageView btnBack, MaterialButton btnStart, ImageView imgBack, ImageView imgFront, ImageView imgTemp, CircularProgressIndicator indicator, FrameLayout layoutImages, LottieAnimationView lottie, ViewSwitcher switcherImages, ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnStart = btnStart;
        this.imgBack = imgBack;
        this.imgFront = imgFront;
        this.imgTemp = imgTemp;
        this.indicator = indicator;
        this.layoutImages = layoutImages;
        this.lottie = lottie;
        this.switcherImages = switcherImages;
        this.toolbar = toolbar;
    }

    /**
     * Lookups go btn_back, btn_start, img_back, img_front, img_temp, indicator, layout_images,
     * lottie, switcher_images, toolbar, and each level runs only when the previous view was found.
     * The final cast requires the inflated root to be a ConstraintLayout.
     */
    public static PreviewBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = IdResources.btn_start;
            MaterialButton btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart != null) {
                id = IdResources.img_back;
                ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
                if (imgBack != null) {
                    id = IdResources.img_front;
                    ImageView imgFront = ViewBindings.findChildViewById(rootView, id);
                    if (imgFront != null) {
                        id = IdResources.img_temp;
                        ImageView imgTemp = ViewBindings.findChildViewById(rootView, id);
                        if (imgTemp != null) {
                            id = IdResources.indicator;
                            CircularProgressIndicator indicator = ViewBindings.findChildViewById(rootView, id);
                            if (indicator != null) {
                                id = IdResources.layout_images;
                                FrameLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
                                if (layoutImages != null) {
                                    id = IdResources.lottie;
                                    LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
                                    if (lottie != null) {
                                        id = IdResources.switcher_images;
                                        ViewSwitcher switcherImages = ViewBindings.findChildViewById(rootView, id);
                                        if (switcherImages != null) {
                                            id = IdResources.toolbar;
                                            ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                return new PreviewBinding((ConstraintLayout) rootView, btnBack, btnStart, imgBack, imgFront,
                                                    imgTemp, indicator, layoutImages, lottie, switcherImages, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first eight views exist but switcher_images does not, id is
        // IdResources.switcher_images, and the message reports that name even though toolbar was
        // never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and attachToParent false, so the root is returned unattached and
     * without parent-derived layout params.
     */
    public static PreviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so bind gets the layout root itself, then attaches it by
     * hand when asked. parent must be non-null when attachToParent is true.
     */
    public static PreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_preview, parent, false);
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
