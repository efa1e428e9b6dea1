/*
 * Holds the views of the image generation response layout: a toolbar, a back button, the img and
 * img_temp image views, four option image views and their options LinearLayout. inflate creates
 * the tree and passes its root to bind. bind resolves nine required children in a fixed order and
 * throws on the first one missing. The one-argument inflate inflates without any parent, for
 * callers that attach the root themselves, and getRoot exposes the root ConstraintLayout.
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

import androidx.constraintlayout.widget.ConstraintLayout;

// binding implementation for fragment_image_generation_response.xml
public final class ImageGenerationResponseBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    public final ImageView img;
    public final ImageView imgDownloadToPictures;
    public final ImageView imgReport;
    public final ImageView imgSaveToInternal;
    public final ImageView imgShare;
    public final ImageView imgTemp;
    public final LinearLayout layoutOptions;
    public final ConstraintLayout toolbar;

    public ImageGenerationResponseBinding(ConstraintLayout rootView, ImageView btnBack, ImageView image, ImageView imgDownloadToPictures, ImageView imgReport, ImageView imgSaveToInternal, ImageView imgShare, ImageView imgTemp, LinearLayout layoutOptions, ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        // The parameter is named image but is stored in the img field, matching the img id that
        // bind looks it up under.
        this.img = image;
        this.imgDownloadToPictures = imgDownloadToPictures;
        this.imgReport = imgReport;
        this.imgSaveToInternal = imgSaveToInternal;
        this.imgShare = imgShare;
        this.imgTemp = imgTemp;
        this.layoutOptions = layoutOptions;
        this.toolbar = toolbar;
    }

    /**
     * The nine lookups are nested so that each runs only after the one before found a view. Once
     * all succeed, the root is cast to ConstraintLayout, which throws ClassCastException for any
     * other root type.
     */
    public static ImageGenerationResponseBinding bind(View rootView) {
        // id holds the first view that could not be found
        int id;
        id = IdResources.btn_back;
        ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
        if (btnBack != null) {
            id = IdResources.img;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                id = IdResources.img_download_to_pictures;
                ImageView imgDownloadToPictures = ViewBindings.findChildViewById(rootView, id);
                if (imgDownloadToPictures != null) {
                    id = IdResources.img_report;
                    ImageView imgReport = ViewBindings.findChildViewById(rootView, id);
                    if (imgReport != null) {
                        id = IdResources.img_save_to_internal;
                        ImageView imgSaveToInternal = ViewBindings.findChildViewById(rootView, id);
                        if (imgSaveToInternal != null) {
                            id = IdResources.img_share;
                            ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
                            if (imgShare != null) {
                                id = IdResources.img_temp;
                                ImageView imgTemp = ViewBindings.findChildViewById(rootView, id);
                                if (imgTemp != null) {
                                    id = IdResources.layout_options;
                                    LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
                                    if (layoutOptions != null) {
                                        id = IdResources.toolbar;
                                        ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            return new ImageGenerationResponseBinding((ConstraintLayout) rootView, btnBack, image,
                                                imgDownloadToPictures, imgReport, imgSaveToInternal, imgShare, imgTemp, layoutOptions,
                                                toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Example: with btn_back, img and
        // img_download_to_pictures present but img_report absent, id is IdResources.img_report,
        // and the exception text ends with that resource's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * With a null parent the inflater has no parent to derive layout params from. attachToParent
     * false keeps addView from being called on null.
     */
    public static ImageGenerationResponseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false returns the layout root rather than the parent, which bind
     * needs. Attaching is then done with addView, so parent must not be null when attachToParent
     * is true.
     */
    public static ImageGenerationResponseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_image_generation_response, parent, false);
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
