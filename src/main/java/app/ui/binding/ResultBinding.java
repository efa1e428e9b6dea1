/*
 * Binds the result screen layout, which has a toolbar, a back button, the img and img_temp image
 * views, four option image views and their LinearLayout. inflate inflates fragment_result and
 * passes the root to bind. bind resolves nine required children one after another and builds the
 * binding only when all are found, otherwise throwing with the first missing id. getRoot gives
 * back the root ConstraintLayout.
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

// binding implementation for fragment_result.xml
public final class ResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView btnBack;
    /**
     * Holds the view found under id img.
     */
    public final ImageView image;
    public final ImageView imgDownloadToPictures;
    public final ImageView imgReport;
    public final ImageView imgSaveToInternal;
    public final ImageView imgShare;
    public final ImageView imgTemp;
    public final LinearLayout layoutOptions;
    public final ConstraintLayout toolbar;

    /**
     * Stores the views unchecked; bind calls this only after all nine lookups have succeeded.
     */
    public ResultBinding(ConstraintLayout rootView, ImageView btnBack, ImageView image, ImageView imgDownloadToPictures, ImageView imgReport, ImageView imgSaveToInternal, ImageView imgShare, ImageView imgTemp, LinearLayout layoutOptions, ConstraintLayout toolbar) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.image = image;
        this.imgDownloadToPictures = imgDownloadToPictures;
        this.imgReport = imgReport;
        this.imgSaveToInternal = imgSaveToInternal;
        this.imgShare = imgShare;
        this.imgTemp = imgTemp;
        this.layoutOptions = layoutOptions;
        this.toolbar = toolbar;
    }

    /**
     * Each nested level looks up one id and descends only on a non-null result, so id always names
     * the last view attempted. The root is cast to ConstraintLayout, which throws
     * ClassCastException if the layout root differs.
     */
    public static ResultBinding bind(View rootView) {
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
                                            return new ResultBinding((ConstraintLayout) rootView, btnBack, image,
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
        // Example: a layout without layout_options gets through the first seven lookups and
        // arrives here with id equal to IdResources.layout_options. The message therefore names
        // layout_options rather than toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates with a null parent and no attaching, returning a detached root.
     */
    public static ResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot false makes the inflater return the layout root for bind. Attaching then goes
     * through addView, which requires parent to be non-null whenever attachToParent is true.
     */
    public static ResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutResources.fragment_result, parent, false);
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
