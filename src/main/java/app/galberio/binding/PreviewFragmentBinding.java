/*
 * Resolves eight child views of one inflated layout, including two buttons, three images, a
 * spacer, a toolbar and a title, into final, non-null fields. Both inflate overloads pass the
 * inflated root to bind. bind checks the views in a fixed order and either builds the binding with
 * all eight or throws with the resource name of the first missing id.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import galberio.IdRes;
import galberio.LayoutRes;

public final class PreviewFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as MaterialButton, as is btnRetry; the ids btn_done and btn_retry must sit on that class
   * or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEnd;

  @NonNull
  public final ImageView imgPreview;

  /**
   * A Space draws nothing but is still required here: removing it from the layout makes bind
   * throw.
   */
  @NonNull
  public final Space spacer;

  /**
   * A ConstraintLayout below root, found by id toolbar; it is separate from root.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView title;

  /**
   * Assigns the arguments unchecked; the non-null guarantee holds only for bindings created
   * through bind.
   */
  public PreviewFragmentBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnDone,
      @NonNull MaterialButton btnRetry, @NonNull ImageView imgBack, @NonNull ImageView imgEnd,
      @NonNull ImageView imgPreview, @NonNull Space spacer, @NonNull ConstraintLayout toolbar,
      @NonNull TextView title) {
    this.root = root;
    this.btnDone = btnDone;
    this.btnRetry = btnRetry;
    this.imgBack = imgBack;
    this.imgEnd = imgEnd;
    this.imgPreview = imgPreview;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root rather than parent, which is what bind
    // must search and cast.
    View root = inflater.inflate(LayoutRes.face_swap_module_fragment_face_swap_preview_fragment, parent, false);
    // Requires a non-null parent whenever attachToParent is true; addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids img_back, img_end, img_preview, toolbar and txt_title also appear in other
      // layouts; the search is confined to rootView's tree, so they do not collide.
      id = IdRes.btn_done;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = IdRes.btn_retry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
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

      id = IdRes.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = IdRes.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      // Reached only after all eight lookups succeed; the cast throws ClassCastException unless
      // rootView is a ConstraintLayout.
      return new PreviewFragmentBinding((ConstraintLayout) rootView, btnDone, btnRetry, imgBack,
          imgEnd, imgPreview, spacer, toolbar, title);
    }
    // Example: with spacer missing, the first five lookups pass, id holds spacer's id, and the
    // message ends in its package-qualified name; toolbar and txt_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
