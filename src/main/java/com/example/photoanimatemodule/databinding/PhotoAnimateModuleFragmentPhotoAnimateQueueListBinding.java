/*
 * Gives typed access to the queue-list fragment layout, whose top-level view is a FrameLayout. Its
 * required children are a close button, a title, a ViewAnimator, an empty-state text, a
 * RecyclerView and a loading frame. inflate builds the tree and passes its root to bind, which
 * resolves the six children by id in order and throws, naming the first that is absent. getRoot
 * returns a FrameLayout here, unlike the LinearLayout roots of the other layouts in this package.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_module_fragment_photo_animate_queue_list.xml. */
public final class PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ViewAnimator switcher;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout loadingView;

  public PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding(@NonNull FrameLayout root, @NonNull Button closeButton, @NonNull TextView titleView, @NonNull ViewAnimator switcher, @NonNull TextView emptyView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout loadingView) {
    this.root = root;
    this.closeButton = closeButton;
    this.titleView = titleView;
    this.switcher = switcher;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the root detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is kept false so this call returns the new root rather than the parent.
    // Attaching happens separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_queue_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, and a null breaks out so the throw below names that id.
    // Checks run close_button, title_view, switcher, empty_view, recycler_view, loading_view, so a
    // layout missing only loading_view fails after the first five succeed.
    missingId: {
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.switcher;
      ViewAnimator switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // recycler_view must be a RecyclerView or a subclass; another view type there fails with
      // ClassCastException at this assignment rather than with the missing-view error.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the top-level view to be a FrameLayout.
      return new PhotoAnimateModuleFragmentPhotoAnimateQueueListBinding((FrameLayout) rootView, closeButton, titleView, switcher, emptyView, recyclerView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
