/*
 * Maps the cartonify_fragment_selection layout onto typed fields: camera and gallery FrameLayouts,
 * a back image, the selections LinearLayout, a toolbar and three text views. inflate turns the
 * layout into views, optionally adds the root to a parent and passes it to bind, and bind may also
 * wrap a view tree built elsewhere. bind looks up eight required ids in order and creates the
 * binding only when all of them exist; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package app.databinding;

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

import app.R;

public final class FragmentSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnCamera;

  @NonNull
  public final FrameLayout btnGallery;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutSelections;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextView txtAddThePhoto;

  @NonNull
  public final TextView txtAddThePhotoDesc;

  @NonNull
  public final TextView txtToolbarTitle;

  /**
   * The constructor stores what it is given without checking it; only a binding created by bind is
   * known to have found every view.
   */
  public FragmentSelectionBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout btnCamera, @NonNull final FrameLayout btnGallery,
      @NonNull final ImageView imgBack, @NonNull final LinearLayout layoutSelections,
      @NonNull final ConstraintLayout layoutToolbar, @NonNull final TextView txtAddThePhoto,
      @NonNull final TextView txtAddThePhotoDesc, @NonNull final TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.imgBack = imgBack;
    this.layoutSelections = layoutSelections;
    this.layoutToolbar = layoutToolbar;
    this.txtAddThePhoto = txtAddThePhoto;
    this.txtAddThePhotoDesc = txtAddThePhotoDesc;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent set to false, so no parent is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectionBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The third argument stays false even when attaching is wanted, because the addView call that
    // follows handles attachment.
    final View root = inflater.inflate(R.layout.cartonify_fragment_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectionBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_camera;
      // btn_camera and btn_gallery are received as FrameLayout. The layout must declare them with
      // a compatible type, or a ClassCastException arises when the found view is assigned.
      FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      FrameLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.layout_selections;
      LinearLayout layoutSelections = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelections == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.txt_add_the_photo;
      TextView txtAddThePhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtAddThePhoto == null) {
        break missingId;
      }

      id = R.id.txt_add_the_photo_desc;
      TextView txtAddThePhotoDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtAddThePhotoDesc == null) {
        // If only txt_add_the_photo_desc is absent, six lookups succeed before this break, id
        // holds R.id.txt_add_the_photo_desc, and txt_toolbar_title is skipped.
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so the layout's outermost element must be one.
      return new FragmentSelectionBinding((ConstraintLayout) rootView, btnCamera, btnGallery,
          imgBack, layoutSelections, layoutToolbar, txtAddThePhoto, txtAddThePhotoDesc,
          txtToolbarTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
