/*
 * Gives typed, non-null access to the views of the photo-animate main activity layout. Either
 * inflate overload inflates the layout and hands the new root to bind. bind looks up each required
 * child by id and throws if any is absent, so a returned object always has every field set. The
 * fields are final and are fixed by the constructor, and getRoot returns the outer LinearLayout.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_module_activity_photo_animate_main.xml. */
public final class PhotoAnimateModuleActivityPhotoAnimateMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnCamera;

  @NonNull
  public final Button btnGallery;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Button btnProgress;

  @NonNull
  public final Button btnTimeOut;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnFailed;

  @NonNull
  public final LinearLayout layoutAds;

  public PhotoAnimateModuleActivityPhotoAnimateMainBinding(@NonNull LinearLayout root, @NonNull Button btnClose, @NonNull Button btnCamera, @NonNull Button btnGallery, @NonNull LinearLayout bottomLayout, @NonNull Button btnProgress, @NonNull Button btnTimeOut, @NonNull Button btnDone, @NonNull Button btnFailed, @NonNull LinearLayout layoutAds) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.bottomLayout = bottomLayout;
    this.btnProgress = btnProgress;
    this.btnTimeOut = btnTimeOut;
    this.btnDone = btnDone;
    this.btnFailed = btnFailed;
    this.layoutAds = layoutAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleActivityPhotoAnimateMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleActivityPhotoAnimateMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, because inflating with true would return the parent
    // instead of the new root, and bind needs the root. Attaching is done separately below, and
    // passing parent still lets the inflater build fitting layout params.
    View root = inflater.inflate(R.layout.photo_animate_module_activity_photo_animate_main, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleActivityPhotoAnimateMainBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so after a break it names the first missing one.
    // For example, if btn_close is found but btn_camera is not, the message carries btn_camera's
    // resource name in package:type/entry form.
    int id;
    // Every lookup that finds nothing breaks out of this labeled block to the throw below; the
    // return inside runs only when all nine views are found.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      Button btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      Button btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_progress;
      Button btnProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnProgress == null) {
        break missingId;
      }

      id = R.id.btn_time_out;
      Button btnTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeOut == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_failed;
      Button btnFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnFailed == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // Casts the root itself to LinearLayout, so the layout's top-level view must be one, or this
      // throws ClassCastException.
      return new PhotoAnimateModuleActivityPhotoAnimateMainBinding((LinearLayout) rootView, btnClose, btnCamera, btnGallery, bottomLayout, btnProgress, btnTimeOut, btnDone, btnFailed, layoutAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
