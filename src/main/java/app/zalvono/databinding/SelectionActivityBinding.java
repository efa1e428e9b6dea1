/*
 * Binds the selection screen layout. bind looks up eight child views by id under the
 * RelativeLayout root in a fixed nested order and builds the binding only if all of them are
 * found. Unlike the cropper, preview and ZalvoNo activity bindings, it holds no nested progress
 * binding. inflate inflates the layout detached, optionally adds the root to parent, then calls
 * bind.
 */
package app.zalvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvono.Ids;
import zalvono.Layouts;

public final class SelectionActivityBinding implements ViewBinding {
    public final TextView appbarText;
    public final ImageView imgBack;
    public final ImageView imgCamera;
    public final ImageView imgGallery;
    public final LinearLayout llContainer;
    public final LinearLayout nativeBannerLayout;
    public final LinearLayout nativeBigLayout;
    public final RelativeLayout rootView;
    public final TextView txtInfo;

    public SelectionActivityBinding(RelativeLayout rootView, TextView appbarText, ImageView imgBack, ImageView imgCamera, ImageView imgGallery, LinearLayout llContainer, LinearLayout nativeBannerLayout, LinearLayout nativeBigLayout, TextView txtInfo) {
        this.rootView = rootView;
        this.appbarText = appbarText;
        this.imgBack = imgBack;
        this.imgCamera = imgCamera;
        this.imgGallery = imgGallery;
        this.llContainer = llContainer;
        this.nativeBannerLayout = nativeBannerLayout;
        this.nativeBigLayout = nativeBigLayout;
        this.txtInfo = txtInfo;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Convenience form: no parent, no attachment.
     */
    public static SelectionActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectionActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself; when attachToParent is true, parent must be
        // non-null for the addView call.
        View root = inflater.inflate(Layouts.background_remover_activity_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SelectionActivityBinding bind(View rootView) {
        // Lookup order is appbar_text, img_back, img_camera, img_gallery, ll_container,
        // native_banner_layout, native_big_layout, txt_info; id always holds the one being tried.
        int id = Ids.appbar_text;
        TextView appbarText = ViewBindings.findChildViewById(rootView, id);
        if (appbarText != null) {
            id = Ids.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack != null) {
                id = Ids.img_camera;
                ImageView imgCamera = ViewBindings.findChildViewById(rootView, id);
                if (imgCamera != null) {
                    id = Ids.img_gallery;
                    ImageView imgGallery = ViewBindings.findChildViewById(rootView, id);
                    if (imgGallery != null) {
                        id = Ids.ll_container;
                        LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
                        if (llContainer != null) {
                            id = Ids.native_banner_layout;
                            LinearLayout nativeBannerLayout = ViewBindings.findChildViewById(rootView, id);
                            if (nativeBannerLayout != null) {
                                id = Ids.native_big_layout;
                                LinearLayout nativeBigLayout = ViewBindings.findChildViewById(rootView, id);
                                if (nativeBigLayout != null) {
                                    id = Ids.txt_info;
                                    TextView txtInfo = ViewBindings.findChildViewById(rootView, id);
                                    if (txtInfo != null) {
                                        // All eight lookups succeeded; the cast requires the
                                        // inflated root to be a RelativeLayout.
                                        return new SelectionActivityBinding((RelativeLayout) rootView, appbarText, imgBack, imgCamera, imgGallery, llContainer, nativeBannerLayout, nativeBigLayout, txtInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup. For example, a missing ll_container leaves id at
        // Ids.ll_container, and its resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
