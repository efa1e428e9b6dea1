/*
 * Gives typed access to the queue-group fragment layout: a close button and four buttons for
 * complete, in-progress, time-out and failed. inflate creates the layout and forwards its root to
 * bind. bind resolves the five buttons by id and either returns a binding with all of them set or
 * throws for the first one that is absent. The fields are final and set once by the constructor.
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

/** Views of layout/photo_animate_module_fragment_photo_animate_queue_group.xml. */
public final class PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button completeButton;

  @NonNull
  public final Button inProgressButton;

  @NonNull
  public final Button timeOutButton;

  @NonNull
  public final Button failedButton;

  public PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding(@NonNull LinearLayout root, @NonNull Button closeButton, @NonNull Button completeButton, @NonNull Button inProgressButton, @NonNull Button timeOutButton, @NonNull Button failedButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.completeButton = completeButton;
    this.inProgressButton = inProgressButton;
    this.timeOutButton = timeOutButton;
    this.failedButton = failedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is created detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the returned view is the new root that bind expects. When
    // attachToParent is true, the addView below needs parent to be non-null.
    View root = inflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_queue_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the throw reports the first button that was
    // not found.
    int id;
    missingId: {
      // The order affects only which id the message names. close_button is checked first, then
      // complete, in-progress, time-out and failed. For example, with close_button present and
      // complete_button missing, the error names complete_button.
      id = R.id.close_button;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.complete_button;
      Button completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.in_progress_button;
      Button inProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (inProgressButton == null) {
        break missingId;
      }

      id = R.id.time_out_button;
      Button timeOutButton = ViewBindings.findChildViewById(rootView, id);
      if (timeOutButton == null) {
        break missingId;
      }

      id = R.id.failed_button;
      Button failedButton = ViewBindings.findChildViewById(rootView, id);
      if (failedButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new PhotoAnimateModuleFragmentPhotoAnimateQueueGroupBinding((LinearLayout) rootView, closeButton, completeButton, inProgressButton, timeOutButton, failedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
