/*
 * Binds the video screen layout to final fields: a CameraX PreviewView, a Material TabLayout and
 * Slider, and the flash, timer, grid, exposure and record buttons. The inflate overloads create
 * the tree and pass its root to bind. bind looks up 27 child views by ID in a fixed order and
 * builds the binding only when all are found; the first absent ID ends the search and is reported
 * in a NullPointerException. Every field is therefore non-null once a binding exists, and rootView
 * is the ConstraintLayout that getRoot returns.
 */
package app.camera.ui;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the passed view to ConstraintLayout after its lookups, so a
   * layout with another root type throws ClassCastException before any binding is built.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgCamera;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bgViewGuideline;

  @NonNull
  public final ImageButton btnExposure;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnFlashAuto;

  @NonNull
  public final ImageButton btnFlashOff;

  @NonNull
  public final ImageButton btnFlashOn;

  /**
   * An ImageView, unlike the other btn fields, which are ImageButtons; swapping its type in the
   * layout breaks the assignment in bind.
   */
  @NonNull
  public final ImageView btnGallery;

  @NonNull
  public final ImageButton btnGrid;

  @NonNull
  public final ImageButton btnRecordVideo;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final ImageButton btnTimer;

  @NonNull
  public final ImageButton btnTimer10;

  @NonNull
  public final ImageButton btnTimer3;

  @NonNull
  public final ImageButton btnTimerOff;

  /**
   * Found under IdRes.camera_mode_holder by its own lookup, separate from cameraModeTab, so both
   * IDs must exist in the layout.
   */
  @NonNull
  public final RelativeLayout cameraModeHolder;

  @NonNull
  public final TabLayout cameraModeTab;

  /**
   * The frame and the exposure slider are separate lookups, so a layout that drops the frame but
   * keeps the slider still fails at flExposure.
   */
  @NonNull
  public final FrameLayout flExposure;

  @NonNull
  public final ImageView grids;

  /**
   * Bound as a LinearLayout by its own ID; the flash ImageButtons are separate fields found from
   * the root, not through this container.
   */
  @NonNull
  public final LinearLayout llFlashOptions;

  @NonNull
  public final LinearLayout llTimerOptions;

  /**
   * Material Slider; if the view under this ID is of another class, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Slider sliderExposure;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView videoRecCurrTimer;

  @NonNull
  public final View viewBg2;

  /**
   * CameraX PreviewView, the last ID that bind checks, so its absence is reported only after all
   * 26 earlier lookups pass.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * 28 positional arguments, 13 of them ImageButtons and 3 ImageViews, so a swapped pair still
   * compiles and silently binds the wrong view; keep the call in bind in the same order as this
   * list.
   */
  public FragmentVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgCamera,
      @NonNull View bgViewGuideline, @NonNull ImageButton btnExposure,
      @NonNull ImageButton btnFlash, @NonNull ImageButton btnFlashAuto,
      @NonNull ImageButton btnFlashOff, @NonNull ImageButton btnFlashOn,
      @NonNull ImageView btnGallery, @NonNull ImageButton btnGrid,
      @NonNull ImageButton btnRecordVideo, @NonNull ImageButton btnSettings,
      @NonNull ImageButton btnSwitchCamera, @NonNull ImageButton btnTimer,
      @NonNull ImageButton btnTimer10, @NonNull ImageButton btnTimer3,
      @NonNull ImageButton btnTimerOff, @NonNull RelativeLayout cameraModeHolder,
      @NonNull TabLayout cameraModeTab, @NonNull FrameLayout flExposure, @NonNull ImageView grids,
      @NonNull LinearLayout llFlashOptions, @NonNull LinearLayout llTimerOptions,
      @NonNull Slider sliderExposure, @NonNull TextView tvCountDown,
      @NonNull TextView videoRecCurrTimer, @NonNull View viewBg2, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.bgCamera = bgCamera;
    this.bgViewGuideline = bgViewGuideline;
    this.btnExposure = btnExposure;
    this.btnFlash = btnFlash;
    this.btnFlashAuto = btnFlashAuto;
    this.btnFlashOff = btnFlashOff;
    this.btnFlashOn = btnFlashOn;
    this.btnGallery = btnGallery;
    this.btnGrid = btnGrid;
    this.btnRecordVideo = btnRecordVideo;
    this.btnSettings = btnSettings;
    this.btnSwitchCamera = btnSwitchCamera;
    this.btnTimer = btnTimer;
    this.btnTimer10 = btnTimer10;
    this.btnTimer3 = btnTimer3;
    this.btnTimerOff = btnTimerOff;
    this.cameraModeHolder = cameraModeHolder;
    this.cameraModeTab = cameraModeTab;
    this.flExposure = flExposure;
    this.grids = grids;
    this.llFlashOptions = llFlashOptions;
    this.llTimerOptions = llTimerOptions;
    this.sliderExposure = sliderExposure;
    this.tvCountDown = tvCountDown;
    this.videoRecCurrTimer = videoRecCurrTimer;
    this.viewBg2 = viewBg2;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach; the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through addView afterwards, so a null
    // parent is allowed only while attachToParent is false.
    View root = inflater.inflate(LayoutIds.fragment_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // The labeled block is the single failure exit: each step stores its ID in id before
    // searching, and break skips the constructor call, leaving id set to the absent view. For
    // example, a layout missing only btnTimer3 passes the first 14 lookups and leaves id at
    // IdRes.btnTimer3.
    missingId: {
      id = IdRes.bg_camera;
      // findChildViewById returns whatever type the caller asks for, so a view that exists under
      // this ID but has another class throws ClassCastException on this assignment instead of
      // reaching the null check.
      ImageView bgCamera = ViewBindings.findChildViewById(rootView, id);
      if (bgCamera == null) {
        break missingId;
      }

      id = IdRes.bg_view_guideline;
      View bgViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bgViewGuideline == null) {
        break missingId;
      }

      id = IdRes.btnExposure;
      ImageButton btnExposure = ViewBindings.findChildViewById(rootView, id);
      if (btnExposure == null) {
        break missingId;
      }

      id = IdRes.btnFlash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = IdRes.btnFlashAuto;
      ImageButton btnFlashAuto = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashAuto == null) {
        break missingId;
      }

      id = IdRes.btnFlashOff;
      ImageButton btnFlashOff = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashOff == null) {
        break missingId;
      }

      id = IdRes.btnFlashOn;
      ImageButton btnFlashOn = ViewBindings.findChildViewById(rootView, id);
      if (btnFlashOn == null) {
        break missingId;
      }

      id = IdRes.btnGallery;
      ImageView btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = IdRes.btnGrid;
      ImageButton btnGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnGrid == null) {
        break missingId;
      }

      id = IdRes.btnRecordVideo;
      ImageButton btnRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideo == null) {
        break missingId;
      }

      id = IdRes.btnSettings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = IdRes.btnSwitchCamera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = IdRes.btnTimer;
      ImageButton btnTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer == null) {
        break missingId;
      }

      id = IdRes.btnTimer10;
      ImageButton btnTimer10 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer10 == null) {
        break missingId;
      }

      id = IdRes.btnTimer3;
      ImageButton btnTimer3 = ViewBindings.findChildViewById(rootView, id);
      if (btnTimer3 == null) {
        break missingId;
      }

      id = IdRes.btnTimerOff;
      ImageButton btnTimerOff = ViewBindings.findChildViewById(rootView, id);
      if (btnTimerOff == null) {
        break missingId;
      }

      id = IdRes.camera_mode_holder;
      RelativeLayout cameraModeHolder = ViewBindings.findChildViewById(rootView, id);
      if (cameraModeHolder == null) {
        break missingId;
      }

      id = IdRes.camera_mode_tab;
      TabLayout cameraModeTab = ViewBindings.findChildViewById(rootView, id);
      if (cameraModeTab == null) {
        break missingId;
      }

      id = IdRes.flExposure;
      FrameLayout flExposure = ViewBindings.findChildViewById(rootView, id);
      if (flExposure == null) {
        break missingId;
      }

      id = IdRes.grids;
      ImageView grids = ViewBindings.findChildViewById(rootView, id);
      if (grids == null) {
        break missingId;
      }

      id = IdRes.llFlashOptions;
      LinearLayout llFlashOptions = ViewBindings.findChildViewById(rootView, id);
      if (llFlashOptions == null) {
        break missingId;
      }

      id = IdRes.llTimerOptions;
      LinearLayout llTimerOptions = ViewBindings.findChildViewById(rootView, id);
      if (llTimerOptions == null) {
        break missingId;
      }

      id = IdRes.sliderExposure;
      Slider sliderExposure = ViewBindings.findChildViewById(rootView, id);
      if (sliderExposure == null) {
        break missingId;
      }

      id = IdRes.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = IdRes.video_rec_curr_timer;
      TextView videoRecCurrTimer = ViewBindings.findChildViewById(rootView, id);
      if (videoRecCurrTimer == null) {
        break missingId;
      }

      id = IdRes.viewBg2;
      View viewBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = IdRes.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only after all 27 lookups succeed; the root's cast happens here, last.
      return new FragmentVideoBinding((ConstraintLayout) rootView, bgCamera, bgViewGuideline,
          btnExposure, btnFlash, btnFlashAuto, btnFlashOff, btnFlashOn, btnGallery, btnGrid,
          btnRecordVideo, btnSettings, btnSwitchCamera, btnTimer, btnTimer10, btnTimer3,
          btnTimerOff, cameraModeHolder, cameraModeTab, flExposure, grids, llFlashOptions,
          llTimerOptions, sliderExposure, tvCountDown, videoRecCurrTimer, viewBg2, viewFinder);
    }
    // getResourceName resolves the stored id to its package:type/name string; only the first
    // missing view is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
