/*
 * Gives typed access to the views of the camera screen layout. inflate creates the layout and
 * hands its root to bind. bind looks up 27 child views by id in a fixed order and, only once every
 * one is found, passes them with the root to the constructor. The result holds final references,
 * so each view is found once and afterwards read as a field rather than searched for again. If any
 * lookup returns null, bind stops at that view and throws a NullPointerException naming its
 * resource, so a layout lacking one of these ids never yields a partly filled binding.
 */
package app.camera.ui;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.Slider;
import com.google.android.material.tabs.TabLayout;

import app.camera.IdRes;
import app.camera.LayoutIds;

/**
 * Instances come from bind or the inflate overloads. After bind, every field is non-null because
 * the constructor is reached only when all lookups have succeeded. The public constructor itself
 * checks nothing, so code that calls it directly must supply non-null views.
 */
public final class CameraFragmentBinding implements ViewBinding {
    /**
     * Outermost view of the layout. bind casts it to ConstraintLayout and getRoot returns it.
     */
    public final ConstraintLayout root;
    public final ImageView bgCamera;
    public final View bgViewGuideline;
    public final ImageButton btnExposure;
    public final ImageButton btnFlash;
    public final ImageButton btnFlashAuto;
    public final ImageButton btnFlashOff;
    public final ImageButton btnFlashOn;
    public final ImageView btnGallery;
    public final ImageButton btnGrid;
    public final ImageButton btnSwitchCamera;
    public final ImageButton btnTakePicture;
    public final ImageButton btnTimer;
    public final ImageButton btnTimer10;
    public final ImageButton btnTimer3;
    public final ImageButton btnTimerOff;
    public final RelativeLayout cameraModeHolder;
    public final TabLayout cameraModeTab;
    public final FrameLayout flExposure;
    public final ImageView grids;
    public final ImageView imgBack;
    public final LinearLayout llFlashOptions;
    public final LinearLayout llTimerOptions;
    public final Slider sliderExposure;
    public final TextView tvCountDown;
    public final View viewBg2;
    public final PreviewView viewFinder;
    public final View viewShootFlash;

    /**
     * Stores each reference as given, with no null checks. bind calls this only after all 27
     * lookups have returned non-null.
     */
    public CameraFragmentBinding(ConstraintLayout root, ImageView bgCamera, View bgViewGuideline, ImageButton btnExposure, ImageButton btnFlash, ImageButton btnFlashAuto, ImageButton btnFlashOff, ImageButton btnFlashOn, ImageView btnGallery, ImageButton btnGrid, ImageButton btnSwitchCamera, ImageButton btnTakePicture, ImageButton btnTimer, ImageButton btnTimer10, ImageButton btnTimer3, ImageButton btnTimerOff, RelativeLayout cameraModeHolder, TabLayout cameraModeTab, FrameLayout flExposure, ImageView grids, ImageView imgBack, LinearLayout llFlashOptions, LinearLayout llTimerOptions, Slider sliderExposure, TextView tvCountDown, View viewBg2, PreviewView viewFinder, View viewShootFlash) {
        this.root = root;
        this.bgCamera = bgCamera;
        this.bgViewGuideline = bgViewGuideline;
        this.btnExposure = btnExposure;
        this.btnFlash = btnFlash;
        this.btnFlashAuto = btnFlashAuto;
        this.btnFlashOff = btnFlashOff;
        this.btnFlashOn = btnFlashOn;
        this.btnGallery = btnGallery;
        this.btnGrid = btnGrid;
        this.btnSwitchCamera = btnSwitchCamera;
        this.btnTakePicture = btnTakePicture;
        this.btnTimer = btnTimer;
        this.btnTimer10 = btnTimer10;
        this.btnTimer3 = btnTimer3;
        this.btnTimerOff = btnTimerOff;
        this.cameraModeHolder = cameraModeHolder;
        this.cameraModeTab = cameraModeTab;
        this.flExposure = flExposure;
        this.grids = grids;
        this.imgBack = imgBack;
        this.llFlashOptions = llFlashOptions;
        this.llTimerOptions = llTimerOptions;
        this.sliderExposure = sliderExposure;
        this.tvCountDown = tvCountDown;
        this.viewBg2 = viewBg2;
        this.viewFinder = viewFinder;
        this.viewShootFlash = viewShootFlash;
    }

    /**
     * Implements ViewBinding.getRoot with the narrower ConstraintLayout type, so callers get the
     * root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent. The root's layout_ attributes are then not turned into layout
     * params, and the view stays detached until the caller adds it somewhere.
     */
    @NonNull
    public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. When attachToParent is true, parent
     * must be non-null, since addView is called on it directly and a null parent throws
     * NullPointerException.
     */
    @NonNull
    public static CameraFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because LayoutInflater then returns
        // the inflated root itself rather than parent. Passing parent still lets the root get
        // layout params built from its layout_ attributes, and attaching is done by hand below if
        // asked.
        View view = inflater.inflate(LayoutIds.hd_camera_fragment_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // All id checks happen in bind; inflate adds none of its own, so an inflated layout
        // missing a view fails here.
        return CameraFragmentBinding.bind(view);
    }

    /**
     * The nested ifs run the lookups in this order and fall out to the throw at the first null.
     * Only the first missing view is reported, even when several are absent. For example, if every
     * view up to btnFlashOn is present but btnGallery is absent, control drops to the bottom with
     * id holding IdRes.btnGallery, and the message names that entry.
     */
    @NonNull
    public static CameraFragmentBinding bind(@NonNull View root) {
        // id is reassigned before every lookup and never after one. Whenever the chain breaks, it
        // therefore still holds the id that was just searched for and not found.
        int id = IdRes.bg_camera;
        // The lookup searches the views below root and is generic, so its result is cast to
        // ImageView on assignment. A view of another class under this id throws ClassCastException
        // here rather than the missing-view error.
        ImageView bgCamera = ViewBindings.findChildViewById(root, id);
        if (bgCamera != null) {
            // Reached only when bgCamera was found. Each deeper level likewise runs only after
            // every earlier lookup has succeeded.
            id = IdRes.bg_view_guideline;
            View bgViewGuideline = ViewBindings.findChildViewById(root, id);
            if (bgViewGuideline != null) {
                id = IdRes.btnExposure;
                ImageButton btnExposure = ViewBindings.findChildViewById(root, id);
                if (btnExposure != null) {
                    id = IdRes.btnFlash;
                    ImageButton btnFlash = ViewBindings.findChildViewById(root, id);
                    if (btnFlash != null) {
                        id = IdRes.btnFlashAuto;
                        ImageButton btnFlashAuto = ViewBindings.findChildViewById(root, id);
                        if (btnFlashAuto != null) {
                            id = IdRes.btnFlashOff;
                            ImageButton btnFlashOff = ViewBindings.findChildViewById(root, id);
                            if (btnFlashOff != null) {
                                id = IdRes.btnFlashOn;
                                ImageButton btnFlashOn = ViewBindings.findChildViewById(root, id);
                                if (btnFlashOn != null) {
                                    id = IdRes.btnGallery;
                                    // btnGallery is typed ImageView, unlike its ImageButton
                                    // neighbours. Either a plain ImageView or an ImageButton
                                    // passes this cast, since ImageButton extends ImageView.
                                    ImageView btnGallery = ViewBindings.findChildViewById(root, id);
                                    if (btnGallery != null) {
                                        id = IdRes.btnGrid;
                                        ImageButton btnGrid = ViewBindings.findChildViewById(root, id);
                                        if (btnGrid != null) {
                                            id = IdRes.btnSwitchCamera;
                                            ImageButton btnSwitchCamera = ViewBindings.findChildViewById(root, id);
                                            if (btnSwitchCamera != null) {
                                                id = IdRes.btnTakePicture;
                                                ImageButton btnTakePicture = ViewBindings.findChildViewById(root, id);
                                                if (btnTakePicture != null) {
                                                    id = IdRes.btnTimer;
                                                    ImageButton btnTimer = ViewBindings.findChildViewById(root, id);
                                                    if (btnTimer != null) {
                                                        id = IdRes.btnTimer10;
                                                        ImageButton btnTimer10 = ViewBindings.findChildViewById(root, id);
                                                        if (btnTimer10 != null) {
                                                            id = IdRes.btnTimer3;
                                                            ImageButton btnTimer3 = ViewBindings.findChildViewById(root, id);
                                                            if (btnTimer3 != null) {
                                                                id = IdRes.btnTimerOff;
                                                                ImageButton btnTimerOff = ViewBindings.findChildViewById(root, id);
                                                                if (btnTimerOff != null) {
                                                                    // The ids use names such as camera_mode_holder while
                                                                    // the fields use camelCase. The id a field is bound
                                                                    // from is the one in its lookup, not something
                                                                    // derived from the field name.
                                                                    id = IdRes.camera_mode_holder;
                                                                    RelativeLayout cameraModeHolder = ViewBindings.findChildViewById(root, id);
                                                                    if (cameraModeHolder != null) {
                                                                        id = IdRes.camera_mode_tab;
                                                                        TabLayout cameraModeTab = ViewBindings.findChildViewById(root, id);
                                                                        if (cameraModeTab != null) {
                                                                            id = IdRes.flExposure;
                                                                            FrameLayout flExposure = ViewBindings.findChildViewById(root, id);
                                                                            if (flExposure != null) {
                                                                                id = IdRes.grids;
                                                                                ImageView grids = ViewBindings.findChildViewById(root, id);
                                                                                if (grids != null) {
                                                                                    id = IdRes.img_back;
                                                                                    ImageView imgBack = ViewBindings.findChildViewById(root, id);
                                                                                    if (imgBack != null) {
                                                                                        id = IdRes.llFlashOptions;
                                                                                        LinearLayout llFlashOptions = ViewBindings.findChildViewById(root, id);
                                                                                        if (llFlashOptions != null) {
                                                                                            id = IdRes.llTimerOptions;
                                                                                            LinearLayout llTimerOptions = ViewBindings.findChildViewById(root, id);
                                                                                            if (llTimerOptions != null) {
                                                                                                id = IdRes.sliderExposure;
                                                                                                // The view under this id must be a Material Slider
                                                                                                // at run time, or the assignment cast fails.
                                                                                                Slider sliderExposure = ViewBindings.findChildViewById(root, id);
                                                                                                if (sliderExposure != null) {
                                                                                                    id = IdRes.tvCountDown;
                                                                                                    TextView tvCountDown = ViewBindings.findChildViewById(root, id);
                                                                                                    if (tvCountDown != null) {
                                                                                                        id = IdRes.viewBg2;
                                                                                                        View viewBg2 = ViewBindings.findChildViewById(root, id);
                                                                                                        if (viewBg2 != null) {
                                                                                                            id = IdRes.viewFinder;
                                                                                                            // viewFinder must be a CameraX PreviewView, the only
                                                                                                            // view in this chain whose type comes from the
                                                                                                            // camera library.
                                                                                                            PreviewView viewFinder = ViewBindings.findChildViewById(root, id);
                                                                                                            if (viewFinder != null) {
                                                                                                                id = IdRes.view_shoot_flash;
                                                                                                                View viewShootFlash = ViewBindings.findChildViewById(root, id);
                                                                                                                if (viewShootFlash != null) {
                                                                                                                    // Reached only when all 27 lookups have succeeded.
                                                                                                                    // root is cast to ConstraintLayout here, so binding
                                                                                                                    // a tree whose top view is another type throws
                                                                                                                    // ClassCastException even with every child present.
                                                                                                                    return new CameraFragmentBinding((ConstraintLayout)root, bgCamera, bgViewGuideline, btnExposure, btnFlash, btnFlashAuto, btnFlashOff, btnFlashOn, btnGallery, btnGrid, btnSwitchCamera, btnTakePicture, btnTimer, btnTimer10, btnTimer3, btnTimerOff, cameraModeHolder, cameraModeTab, flExposure, grids, imgBack, llFlashOptions, llTimerOptions, sliderExposure, tvCountDown, viewBg2, viewFinder, viewShootFlash);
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
                }
            }
        }
        // Control arrives here from whichever level first saw null. getResourceName turns id into
        // a name of the form package:type/entry, so the message shows which layout id is missing
        // rather than a bare integer.
        String missingId = root.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, so code that wants to catch a missing
        // view must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
