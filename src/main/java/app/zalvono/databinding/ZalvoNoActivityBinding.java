/*
 * Binds a RelativeLayout-rooted screen by looking up twelve child views by id, including a
 * RecyclerView and a FrameLayout named fl_canvas; the llProgressBar view is wrapped in a nested
 * ProgressLayoutBinding. inflate inflates the layout detached, optionally attaches it to parent,
 * and delegates to bind. bind checks each lookup in a fixed nested order, returning the binding
 * only when every one succeeds and otherwise throwing with the id of the first failure.
 */
package app.zalvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvono.Ids;
import zalvono.Layouts;

public final class ZalvoNoActivityBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final ImageButton arrow;
    public final LinearLayout btnCamera;
    public final LinearLayout btnCont;
    public final LinearLayout btnGallery;
    public final ImageView btnSave;
    public final FrameLayout flCanvas;
    public final ImageView imgWallpaper;
    public final LinearLayout nativeSmallLayout;
    /**
     * Filled from ProgressLayoutBinding.bind on the llProgressBar view, so it carries that block's
     * own text and progress bar fields.
     */
    public final ProgressLayoutBinding progressLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout rootView;
    public final MaterialToolbar toolbar;

    /**
     * progressLayout sits between imgWallpaper and nativeSmallLayout in this signature, which
     * differs from the field declaration order.
     */
    public ZalvoNoActivityBinding(RelativeLayout rootView, AppBarLayout appBarLayout, ImageButton arrow, LinearLayout btnCamera, LinearLayout btnCont, LinearLayout btnGallery, ImageView btnSave, FrameLayout flCanvas, ImageView imgWallpaper, ProgressLayoutBinding progressLayout, LinearLayout nativeSmallLayout, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.arrow = arrow;
        this.btnCamera = btnCamera;
        this.btnCont = btnCont;
        this.btnGallery = btnGallery;
        this.btnSave = btnSave;
        this.flCanvas = flCanvas;
        this.imgWallpaper = imgWallpaper;
        this.progressLayout = progressLayout;
        this.nativeSmallLayout = nativeSmallLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Produces a detached root; the caller is responsible for placing it, for example with
     * setContentView.
     */
    public static ZalvoNoActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ZalvoNoActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is never done by the inflater; with attachToParent true, addView is called on
        // parent, so parent must be non-null.
        View root = inflater.inflate(Layouts.background_remover_activity_bg_removed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ZalvoNoActivityBinding bind(View rootView) {
        // Assigned inside the combined condition that also tests imgWallpaper.
        View progressLayout;
        // Each lookup first stores its id here, so the final throw can report exactly which view
        // was absent.
        int id = Ids.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = Ids.arrow;
            ImageButton arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow != null) {
                id = Ids.btn_camera;
                LinearLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
                if (btnCamera != null) {
                    id = Ids.btn_cont;
                    LinearLayout btnCont = ViewBindings.findChildViewById(rootView, id);
                    if (btnCont != null) {
                        id = Ids.btn_gallery;
                        LinearLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
                        if (btnGallery != null) {
                            id = Ids.btnSave;
                            ImageView btnSave = ViewBindings.findChildViewById(rootView, id);
                            if (btnSave != null) {
                                id = Ids.fl_canvas;
                                FrameLayout flCanvas = ViewBindings.findChildViewById(rootView, id);
                                if (flCanvas != null) {
                                    id = Ids.img_wallpaper;
                                    ImageView imgWallpaper = ViewBindings.findChildViewById(rootView, id);
                                    // Because of short-circuit evaluation, id becomes
                                    // llProgressBar only after imgWallpaper is found, so the right
                                    // name is reported for either failure.
                                    if (imgWallpaper != null && (progressLayout = ViewBindings.findChildViewById(rootView, (id = Ids.llProgressBar))) != null) {
                                        // Throws on its own, naming pbText or progressBar, if the
                                        // progress view lacks either child.
                                        ProgressLayoutBinding progressLayoutBinding = ProgressLayoutBinding.bind(progressLayout);
                                        id = Ids.native_small_layout;
                                        LinearLayout nativeSmallLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (nativeSmallLayout != null) {
                                            id = Ids.recyclerView;
                                            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                                            if (recyclerView != null) {
                                                id = Ids.toolbar;
                                                MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // Every lookup succeeded; the cast requires the
                                                    // inflated root to be a RelativeLayout.
                                                    return new ZalvoNoActivityBinding((RelativeLayout) rootView, appBarLayout, arrow, btnCamera, btnCont, btnGallery, btnSave, flCanvas, imgWallpaper, progressLayoutBinding, nativeSmallLayout, recyclerView, toolbar);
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
        }
        // Example: if recyclerView is missing, id equals Ids.recyclerView when control falls out
        // of the chain, and that resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
