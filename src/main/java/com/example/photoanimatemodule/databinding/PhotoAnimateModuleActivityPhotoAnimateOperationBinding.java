/*
 * Gives typed, non-null access to the operation activity layout: its fragment container and its ad
 * area. inflate creates the layout, optionally adds it to a parent, and passes the root to bind.
 * bind checks both children by id and throws, naming the first one that is absent.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_module_activity_photo_animate_operation.xml. */
public final class PhotoAnimateModuleActivityPhotoAnimateOperationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FragmentContainerView photoAnimateFragmentContainer;

  @NonNull
  public final LinearLayout layoutAds;

  public PhotoAnimateModuleActivityPhotoAnimateOperationBinding(@NonNull LinearLayout root, @NonNull FragmentContainerView photoAnimateFragmentContainer, @NonNull LinearLayout layoutAds) {
    this.root = root;
    this.photoAnimateFragmentContainer = photoAnimateFragmentContainer;
    this.layoutAds = layoutAds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleActivityPhotoAnimateOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleActivityPhotoAnimateOperationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is the new root, not the parent. When
    // attachToParent is true, the root is then added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_animate_module_activity_photo_animate_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleActivityPhotoAnimateOperationBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked before layout_ads, and id keeps the last id tried. So if the
    // container is missing, the message names photo_animate_fragment_container even when
    // layout_ads is also absent.
    missingId: {
      id = R.id.photo_animate_fragment_container;
      FragmentContainerView photoAnimateFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoAnimateFragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // The outer view must itself be a LinearLayout for this cast to succeed.
      return new PhotoAnimateModuleActivityPhotoAnimateOperationBinding((LinearLayout) rootView, photoAnimateFragmentContainer, layoutAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
