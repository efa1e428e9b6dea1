/*
 * Wraps the spotlight layout, which has no required child views, so the binding holds only its
 * LinearLayout root. inflate creates the layout, optionally adds it to a parent, and passes the
 * root to bind. bind checks only for null and for the root's type.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_spotlight.xml. */
public final class PhotoAnimateSpotlightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  public PhotoAnimateSpotlightBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateSpotlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateSpotlightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the new root is returned for bind. addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_animate_spotlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateSpotlightBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new PhotoAnimateSpotlightBinding((LinearLayout) rootView);
  }
}
