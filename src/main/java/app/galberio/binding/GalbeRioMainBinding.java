/*
 * Turns the nine required child views of one inflated layout into final, non-null fields. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each view by id in
 * a fixed order. It builds the binding only when all nine are found; otherwise it throws with the
 * resource name of the first missing id.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galberio.IdRes;
import galberio.LayoutRes;

public final class GalbeRioMainBinding implements ViewBinding {
  /**
   * The layout's own top-level view; bind casts the given root to this type rather than finding it
   * by id.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as FrameLayout, as is btnGallery, so the ids btn_camera and btn_gallery must sit on
   * FrameLayouts (or subclasses); any other class fails the cast in bind.
   */
  @NonNull
  public final FrameLayout btnCamera;

  @NonNull
  public final FrameLayout btnGallery;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEnd;

  @NonNull
  public final ImageView imgHomePage;

  @NonNull
  public final LinearLayout layoutAds;

  @NonNull
  public final LinearLayout layoutSelection;

  /**
   * A ConstraintLayout nested below root and found by id toolbar; it is separate from root.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * Bound from id txt_title, the same id other layouts use for their title views; each binding
   * searches only its own tree.
   */
  @NonNull
  public final TextView title;

  public GalbeRioMainBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout btnCamera,
      @NonNull FrameLayout btnGallery, @NonNull ImageView imgBack, @NonNull ImageView imgEnd,
      @NonNull ImageView imgHomePage, @NonNull LinearLayout layoutAds,
      @NonNull LinearLayout layoutSelection, @NonNull ConstraintLayout toolbar,
      @NonNull TextView title) {
    this.root = root;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.imgBack = imgBack;
    this.imgEnd = imgEnd;
    this.imgHomePage = imgHomePage;
    this.layoutAds = layoutAds;
    this.layoutSelection = layoutSelection;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalbeRioMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is returned detached unless attachToParent is true, in which case it is added as the
   * last child of parent.
   */
  @NonNull
  public static GalbeRioMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching; with true the inflater returns parent, and bind would
    // receive the wrong view. parent still supplies the root's layout params.
    View root = inflater.inflate(LayoutRes.face_swap_module_activity_face_swap_main, parent, false);
    // A null parent together with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first view that is not found, so if several are missing only the
      // earliest in this order gets reported.
      id = IdRes.btn_camera;
      FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = IdRes.btn_gallery;
      FrameLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = IdRes.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = IdRes.img_end;
      ImageView imgEnd = ViewBindings.findChildViewById(rootView, id);
      if (imgEnd == null) {
        break missingId;
      }

      id = IdRes.img_home_page;
      ImageView imgHomePage = ViewBindings.findChildViewById(rootView, id);
      if (imgHomePage == null) {
        break missingId;
      }

      id = IdRes.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = IdRes.layout_selection;
      LinearLayout layoutSelection = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelection == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes.txt_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws ClassCastException
      // unless the layout's top view is a ConstraintLayout.
      return new GalbeRioMainBinding((ConstraintLayout) rootView, btnCamera, btnGallery, imgBack,
          imgEnd, imgHomePage, layoutAds, layoutSelection, toolbar, title);
    }
    // Example: if only img_home_page is absent, the first four lookups pass, id stays at
    // img_home_page, and the message ends with its package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
