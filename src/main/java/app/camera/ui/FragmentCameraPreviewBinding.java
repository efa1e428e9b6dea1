/*
 * Binds the views of the camera preview layout to typed final fields, so callers reach each view
 * without their own lookups. The inflate overloads turn the layout resource into a view tree and
 * hand its root to bind. bind looks up every required child by ID in a fixed order and builds the
 * binding only when all are present; otherwise it throws, naming the first ID not found. The
 * progress overlay is bound through ProgressOverlayBinding.bind on the view found for it, so this
 * binding holds that child binding rather than a raw view.
 */
package app.camera.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.camera.IdRes;
import app.camera.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCameraPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to ConstraintLayout, so a layout
   * whose root is another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView: bind takes it from the same cast of the root view, not from a
   * separate ID lookup, so it can never be missing.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageButton hdCameraBtnBack;

  @NonNull
  public final View container;

  @NonNull
  public final View containerBgBottom;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView hdCameraImgClose;

  @NonNull
  public final ImageView hdCameraImgGallery;

  @NonNull
  public final ImageView hdCameraImgRedo;

  /**
   * Declared as an AppCompatButton, not an ImageView, so code that treats it as an image view will
   * not compile.
   */
  @NonNull
  public final AppCompatButton hdCameraImgSave;

  @NonNull
  public final ImageView imgSaveImgCamera;

  @NonNull
  public final ImageView hdCameraImgUndo;

  @NonNull
  public final ViewPager2 pagerPhotos;

  @NonNull
  public final RecyclerView rvConstraintTools;

  @NonNull
  public final AppCompatButton hdcameraBtnShare;

  /**
   * Child binding for the view found under IdRes.llProgressBar; its own fields are filled by
   * ProgressOverlayBinding.bind.
   */
  @NonNull
  public final ProgressOverlayBinding progressBar;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final TextView txtCurrentTool;

  /**
   * Arguments are positional and several share a type (six ImageViews, two AppCompatButtons, two
   * RecyclerViews), so a swapped pair still compiles; keep the call in bind in exactly this order.
   * The layout argument comes late in the list even though its field is declared second.
   */
  public FragmentCameraPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View container,
      @NonNull View containerBgBottom, @NonNull Guideline guideline, @NonNull ImageView imgClose,
      @NonNull ImageView imgGallery, @NonNull ImageView imgRedo, @NonNull AppCompatButton btnSave,
      @NonNull ImageView imgSaveImgCamera, @NonNull ImageView imgUndo,
      @NonNull ViewPager2 pagerPhotos, @NonNull RecyclerView rvConstraintTools,
      @NonNull AppCompatButton btnShare, @NonNull ConstraintLayout layout,
      @NonNull ProgressOverlayBinding progressBar,
      @NonNull RecyclerView rvFilter, @NonNull TextView txtCurrentTool) {
    this.rootView = rootView;
    this.layout = layout;
    this.hdCameraBtnBack = btnBack;
    this.container = container;
    this.containerBgBottom = containerBgBottom;
    this.guideline = guideline;
    this.hdCameraImgClose = imgClose;
    this.hdCameraImgGallery = imgGallery;
    this.hdCameraImgRedo = imgRedo;
    this.hdCameraImgSave = btnSave;
    this.imgSaveImgCamera = imgSaveImgCamera;
    this.hdCameraImgUndo = imgUndo;
    this.pagerPhotos = pagerPhotos;
    this.rvConstraintTools = rvConstraintTools;
    this.hdcameraBtnShare = btnShare;
    this.progressBar = progressBar;
    this.rvFilter = rvFilter;
    this.txtCurrentTool = txtCurrentTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the root afterwards, so the parent here only
    // supplies layout params; when attachToParent is true the parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(LayoutIds.fragment_camera_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCameraPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so after any break id names exactly the view that was
    // missing, and the constructor call is reached only when every lookup succeeded.
    // findChildViewById is generic, so a view found under an ID but of another class fails with
    // ClassCastException at its assignment instead of reaching the null check.
    missingId: {
      id = IdRes.hdCameraBtnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = IdRes.hdCameraContainer;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.hdCameraContainerBgBottom;
      View containerBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (containerBgBottom == null) {
        break missingId;
      }

      id = IdRes.hdCameraGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = IdRes.hdCameraImgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = IdRes.hdCameraImgGallery;
      ImageView imgGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      id = IdRes.hdCameraImgRedo;
      ImageView imgRedo = ViewBindings.findChildViewById(rootView, id);
      if (imgRedo == null) {
        break missingId;
      }

      id = IdRes.hdCameraImgSave;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = IdRes.hdCameraImgSaveImgCamera;
      ImageView imgSaveImgCamera = ViewBindings.findChildViewById(rootView, id);
      if (imgSaveImgCamera == null) {
        break missingId;
      }

      id = IdRes.hdCameraImgUndo;
      ImageView imgUndo = ViewBindings.findChildViewById(rootView, id);
      if (imgUndo == null) {
        break missingId;
      }

      id = IdRes.hdCameraPagerPhotos;
      ViewPager2 pagerPhotos = ViewBindings.findChildViewById(rootView, id);
      if (pagerPhotos == null) {
        break missingId;
      }

      id = IdRes.hdCameraRvConstraintTools;
      RecyclerView rvConstraintTools = ViewBindings.findChildViewById(rootView, id);
      if (rvConstraintTools == null) {
        break missingId;
      }

      id = IdRes.hdcameraBtnShare;
      AppCompatButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // No lookup is needed: the root itself becomes the layout field.
      ConstraintLayout layout = (ConstraintLayout) rootView;
      id = IdRes.llProgressBar;
      View llProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBar == null) {
        break missingId;
      }
      // The found view is handed over as the overlay's root, so a view missing inside the overlay
      // is reported by that call, not by this method's message.
      ProgressOverlayBinding progressBar = ProgressOverlayBinding.bind(llProgressBar);

      id = IdRes.rvFilterView;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = IdRes.txtCurrentTool;
      TextView txtCurrentTool = ViewBindings.findChildViewById(rootView, id);
      if (txtCurrentTool == null) {
        break missingId;
      }

      return new FragmentCameraPreviewBinding((ConstraintLayout) rootView, btnBack,
          container, containerBgBottom, guideline, imgClose, imgGallery, imgRedo, btnSave,
          imgSaveImgCamera, imgUndo, pagerPhotos, rvConstraintTools, btnShare, layout, progressBar,
          rvFilter, txtCurrentTool);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view; if the first lookup fails, it names the back button's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
