/*
 * Binds the ten required child views of one inflated layout to final, non-null fields. Four
 * ConstraintLayouts and four ImageViews pair up by name, alongside a back image and a
 * LinearLayout. Both inflate overloads pass the inflated root to bind. bind looks each view up in
 * a fixed order and constructs the binding only if all ten are present; otherwise it throws with
 * the first missing id's resource name.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galberio.IdRes;
import galberio.LayoutRes;

public final class QueueGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The four btn* fields are ConstraintLayouts, not button widgets, so the ids btn_complete,
   * btn_error, btn_in_progress and btn_time_out must sit on ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout btnComplete;

  @NonNull
  public final ConstraintLayout btnError;

  @NonNull
  public final ConstraintLayout btnInProgress;

  @NonNull
  public final ConstraintLayout btnTimeOut;

  @NonNull
  public final ImageView imgBack;

  /**
   * Paired by name with btnComplete; imgError, imgInProgress and imgTimeOut match btnError,
   * btnInProgress and btnTimeOut the same way.
   */
  @NonNull
  public final ImageView imgComplete;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ImageView imgInProgress;

  @NonNull
  public final ImageView imgTimeOut;

  /**
   * A LinearLayout found by id layout_queue_status_list; like the other fields, it is required.
   */
  @NonNull
  public final LinearLayout layoutQueueStatusList;

  /**
   * Stores the ten views and the root exactly as given; argument order must match the field order,
   * because several parameters share a type and a swap would still compile.
   */
  public QueueGroupBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout btnComplete, @NonNull ConstraintLayout btnError,
      @NonNull ConstraintLayout btnInProgress, @NonNull ConstraintLayout btnTimeOut,
      @NonNull ImageView imgBack, @NonNull ImageView imgComplete, @NonNull ImageView imgError,
      @NonNull ImageView imgInProgress, @NonNull ImageView imgTimeOut,
      @NonNull LinearLayout layoutQueueStatusList) {
    this.root = root;
    this.btnComplete = btnComplete;
    this.btnError = btnError;
    this.btnInProgress = btnInProgress;
    this.btnTimeOut = btnTimeOut;
    this.imgBack = imgBack;
    this.imgComplete = imgComplete;
    this.imgError = imgError;
    this.imgInProgress = imgInProgress;
    this.imgTimeOut = imgTimeOut;
    this.layoutQueueStatusList = layoutQueueStatusList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static QueueGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueueGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is this layout's root, not parent; bind relies on
    // that for its search and root cast.
    View root = inflater.inflate(LayoutRes.face_swap_module_fragment_face_swap_queue_group, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueueGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The four btn* lookups come first, so a missing btn_* id is reported before any missing
      // img_* id.
      id = IdRes.btn_complete;
      ConstraintLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = IdRes.btn_error;
      ConstraintLayout btnError = ViewBindings.findChildViewById(rootView, id);
      if (btnError == null) {
        break missingId;
      }

      id = IdRes.btn_in_progress;
      ConstraintLayout btnInProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnInProgress == null) {
        break missingId;
      }

      id = IdRes.btn_time_out;
      ConstraintLayout btnTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (btnTimeOut == null) {
        break missingId;
      }

      // img_back is also used by other layouts; the lookup searches only below rootView, so this
      // binding gets the view from its own tree.
      id = IdRes.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = IdRes.img_complete;
      ImageView imgComplete = ViewBindings.findChildViewById(rootView, id);
      if (imgComplete == null) {
        break missingId;
      }

      id = IdRes.img_error;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = IdRes.img_in_progress;
      ImageView imgInProgress = ViewBindings.findChildViewById(rootView, id);
      if (imgInProgress == null) {
        break missingId;
      }

      id = IdRes.img_time_out;
      ImageView imgTimeOut = ViewBindings.findChildViewById(rootView, id);
      if (imgTimeOut == null) {
        break missingId;
      }

      id = IdRes.layout_queue_status_list;
      LinearLayout layoutQueueStatusList = ViewBindings.findChildViewById(rootView, id);
      if (layoutQueueStatusList == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new QueueGroupBinding((ConstraintLayout) rootView, btnComplete, btnError,
          btnInProgress, btnTimeOut, imgBack, imgComplete, imgError, imgInProgress, imgTimeOut,
          layoutQueueStatusList);
    }
    // Example: if img_error and layout_queue_status_list are both absent, the block exits at
    // img_error, and the message ends in the package-qualified name for id/img_error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
