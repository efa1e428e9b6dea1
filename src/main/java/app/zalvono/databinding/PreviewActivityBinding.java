/*
 * Binds the preview screen layout under its RelativeLayout root. Twelve child views are looked up
 * by id, and the llProgressBar view is wrapped in a nested ProgressLayoutBinding. Both inflate
 * overloads end in bind, which walks the lookups in a fixed nested order and either constructs the
 * binding or throws for the first id it cannot find.
 */
package app.zalvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvono.Ids;
import zalvono.Layouts;

public final class PreviewActivityBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final ImageButton arrow;
    public final AppCompatButton btnHome;
    public final AppCompatButton btnSave;
    public final AppCompatButton btnShare;
    public final LinearLayout btnsLayout;
    public final ImageView imgSave;
    public final ImageView imgWallpaper;
    public final LinearLayout nativeSmallLayout;
    /**
     * Built from the llProgressBar view by ProgressLayoutBinding.bind, not looked up directly as a
     * widget.
     */
    public final ProgressLayoutBinding progressLayout;
    public final RelativeLayout rootView;
    public final MaterialToolbar toolbar;
    public final TextView txtSave;

    /**
     * As in the field list, progressLayout precedes nativeSmallLayout and toolbar here; keep
     * positional arguments in this exact order.
     */
    public PreviewActivityBinding(RelativeLayout rootView, AppBarLayout appBarLayout, ImageButton arrow, AppCompatButton btnHome, AppCompatButton btnSave, AppCompatButton btnShare, LinearLayout btnsLayout, ImageView imgSave, ImageView imgWallpaper, ProgressLayoutBinding progressLayout, LinearLayout nativeSmallLayout, MaterialToolbar toolbar, TextView txtSave) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.arrow = arrow;
        this.btnHome = btnHome;
        this.btnSave = btnSave;
        this.btnShare = btnShare;
        this.btnsLayout = btnsLayout;
        this.imgSave = imgSave;
        this.imgWallpaper = imgWallpaper;
        this.progressLayout = progressLayout;
        this.nativeSmallLayout = nativeSmallLayout;
        this.toolbar = toolbar;
        this.txtSave = txtSave;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Calls the full overload with a null parent and no attachment, so the root comes back
     * detached.
     */
    public static PreviewActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PreviewActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater use it for layout parameters
        // only; attaching happens through addView below.
        View root = inflater.inflate(Layouts.background_remover_activity_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreviewActivityBinding bind(View rootView) {
        // Assigned only inside the combined condition around the img_wallpaper lookup.
        View progressLayout;
        // id is reassigned before every lookup so that, on failure, it identifies the view that
        // was missing.
        int id = Ids.appBarLayout;
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = Ids.arrow;
            ImageButton arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow != null) {
                id = Ids.btn_home;
                AppCompatButton btnHome = ViewBindings.findChildViewById(rootView, id);
                if (btnHome != null) {
                    id = Ids.btn_save;
                    AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
                    if (btnSave != null) {
                        id = Ids.btn_share;
                        AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
                        if (btnShare != null) {
                            id = Ids.btns_layout;
                            LinearLayout btnsLayout = ViewBindings.findChildViewById(rootView, id);
                            if (btnsLayout != null) {
                                id = Ids.img_save;
                                ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
                                if (imgSave != null) {
                                    id = Ids.img_wallpaper;
                                    ImageView imgWallpaper = ViewBindings.findChildViewById(rootView, id);
                                    // The llProgressBar lookup runs only when imgWallpaper is
                                    // non-null, so id keeps Ids.img_wallpaper if that view is the
                                    // one absent.
                                    if (imgWallpaper != null && (progressLayout = ViewBindings.findChildViewById(rootView, (id = Ids.llProgressBar))) != null) {
                                        // Any failure inside the progress view is thrown from
                                        // ProgressLayoutBinding.bind with that view's id, not from
                                        // this method.
                                        ProgressLayoutBinding progressLayoutBinding = ProgressLayoutBinding.bind(progressLayout);
                                        id = Ids.native_small_layout;
                                        LinearLayout nativeSmallLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (nativeSmallLayout != null) {
                                            id = Ids.toolbar;
                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                id = Ids.txt_save;
                                                TextView txtSave = ViewBindings.findChildViewById(rootView, id);
                                                if (txtSave != null) {
                                                    // rootView must be a RelativeLayout or this cast
                                                    // throws ClassCastException.
                                                    return new PreviewActivityBinding((RelativeLayout) rootView, appBarLayout, arrow, btnHome, btnSave, btnShare, btnsLayout, imgSave, imgWallpaper, progressLayoutBinding, nativeSmallLayout, toolbar, txtSave);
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
        // If txtSave is the only missing view, every earlier check passes, id ends as
        // Ids.txt_save, and that name is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
