/*
 * Binds the cropper screen layout to typed fields by looking up thirteen child views by id under
 * the ConstraintLayout root; the one with id llProgressBar is wrapped in a nested
 * ProgressLayoutBinding. Both inflate overloads inflate the layout detached, optionally add it to
 * parent, then delegate to bind. bind either returns a fully populated instance or throws. Its
 * nested-if chain checks the lookups in a fixed order, and the shared id variable is set before
 * each lookup, so the exception can name the first view that was not found.
 */
package app.zalvono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zalvono.Ids;
import zalvono.Layouts;

public final class CropperActivityBinding implements ViewBinding {
    public final AppBarLayout appBarLayout;
    public final ImageButton arrow;
    public final LinearLayout bottomToolbar;
    public final Button btnAuto;
    public final Button btnCircle;
    public final Button btnManual;
    public final Button btnRectangle;
    public final CropImageView cropImageView;
    public final FrameLayout dashLayout;
    public final ImageView imgSave;
    public final LinearLayout nativeSmallLayout;
    /**
     * Nested binding over the llProgressBar view; its own bind supplies the pbText and progressBar
     * views.
     */
    public final ProgressLayoutBinding progressLayout;
    public final ConstraintLayout rootView;
    public final MaterialToolbar toolbar;

    /**
     * Parameter order differs from field declaration order: progressLayout comes before
     * nativeSmallLayout, so positional callers must follow this signature.
     */
    public CropperActivityBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, ImageButton arrow, LinearLayout bottomToolbar, Button btnAuto, Button btnCircle, Button btnManual, Button btnRectangle, CropImageView cropImageView, FrameLayout dashLayout, ImageView imgSave, ProgressLayoutBinding progressLayout, LinearLayout nativeSmallLayout, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.arrow = arrow;
        this.bottomToolbar = bottomToolbar;
        this.btnAuto = btnAuto;
        this.btnCircle = btnCircle;
        this.btnManual = btnManual;
        this.btnRectangle = btnRectangle;
        this.cropImageView = cropImageView;
        this.dashLayout = dashLayout;
        this.imgSave = imgSave;
        this.progressLayout = progressLayout;
        this.nativeSmallLayout = nativeSmallLayout;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for a detached inflation with no parent.
     */
    public static CropperActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CropperActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(Layouts.background_remover_activity_cropper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CropperActivityBinding bind(View rootView) {
        // Declared outside the chain because it is assigned inside the combined condition further
        // down.
        View progressLayout;
        int id = Ids.appBarLayout;
        // Each lookup searches the children of rootView for one id; a null result stops the chain.
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
        if (appBarLayout != null) {
            id = Ids.arrow;
            ImageButton arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow != null) {
                id = Ids.bottom_toolbar;
                LinearLayout bottomToolbar = ViewBindings.findChildViewById(rootView, id);
                if (bottomToolbar != null) {
                    id = Ids.btnAuto;
                    Button btnAuto = ViewBindings.findChildViewById(rootView, id);
                    if (btnAuto != null) {
                        id = Ids.btnCircle;
                        Button btnCircle = ViewBindings.findChildViewById(rootView, id);
                        if (btnCircle != null) {
                            id = Ids.btnManual;
                            Button btnManual = ViewBindings.findChildViewById(rootView, id);
                            if (btnManual != null) {
                                id = Ids.btnRectangle;
                                Button btnRectangle = ViewBindings.findChildViewById(rootView, id);
                                if (btnRectangle != null) {
                                    id = Ids.cropImageView;
                                    CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
                                    if (cropImageView != null) {
                                        id = Ids.dashLayout;
                                        FrameLayout dashLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (dashLayout != null) {
                                            id = Ids.imgSave;
                                            ImageView imgSave = ViewBindings.findChildViewById(rootView, id);
                                            // Short-circuit: id switches to llProgressBar only
                                            // after imgSave is found, so a missing imgSave is
                                            // still reported as imgSave.
                                            if (imgSave != null && (progressLayout = ViewBindings.findChildViewById(rootView, (id = Ids.llProgressBar))) != null) {
                                                // Throws its own NullPointerException, naming pbText
                                                // or progressBar, if either is absent inside the
                                                // progress view.
                                                ProgressLayoutBinding progressLayoutBinding = ProgressLayoutBinding.bind(progressLayout);
                                                id = Ids.native_small_layout;
                                                LinearLayout nativeSmallLayout = ViewBindings.findChildViewById(rootView, id);
                                                if (nativeSmallLayout != null) {
                                                    id = Ids.toolbar;
                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                    if (toolbar != null) {
                                                        // The root cast fails with ClassCastException if the
                                                        // inflated root is not a ConstraintLayout.
                                                        return new CropperActivityBinding((ConstraintLayout) rootView, appBarLayout, arrow, bottomToolbar, btnAuto, btnCircle, btnManual, btnRectangle, cropImageView, dashLayout, imgSave, progressLayoutBinding, nativeSmallLayout, toolbar);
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
        }
        // Reached when any lookup returns null. For example, if btnCircle is missing, id still
        // equals Ids.btnCircle and that resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
