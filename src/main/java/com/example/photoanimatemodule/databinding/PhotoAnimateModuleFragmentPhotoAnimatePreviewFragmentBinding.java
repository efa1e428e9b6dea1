/*
 * Gives typed access to the preview fragment layout: an image view plus retry and done buttons.
 * inflate builds the layout and passes its root to bind. bind looks up each child by id in turn
 * and throws, naming the first missing one, so every field of a returned binding is set.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_module_fragment_photo_animate_preview_fragment.xml. */
public final class PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnDone;

  public PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull Button btnRetry, @NonNull Button btnDone) {
    this.root = root;
    this.imageView = imageView;
    this.btnRetry = btnRetry;
    this.btnDone = btnDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the new root as the returned view for bind. When
    // attachToParent is true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which becomes the one named in the error when a
    // break happens.
    int id;
    // Checked in the order image_view, btn_retry, btn_done; if btn_retry and btn_done are both
    // absent, the error names btn_retry.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      // Requires the top-level view to be a LinearLayout.
      return new PhotoAnimateModuleFragmentPhotoAnimatePreviewFragmentBinding((LinearLayout) rootView, imageView, btnRetry, btnDone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
