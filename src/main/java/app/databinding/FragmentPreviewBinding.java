/*
 * Gives typed access to the views of the cartonify_fragment_preview layout: a done button, a card,
 * two images, and a toolbar with its title text. inflate builds the view tree from the layout and
 * hands its root to bind, and bind can also be called directly on a view inflated elsewhere. bind
 * checks the six required views in a fixed order and constructs the binding only when all are
 * present; otherwise it throws, naming the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgRetry;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  public FragmentPreviewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton btnDone, @NonNull final MaterialCardView card,
      @NonNull final ImageView imgPreview, @NonNull final ImageView imgRetry,
      @NonNull final ConstraintLayout layoutToolbar, @NonNull final TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.card = card;
    this.imgPreview = imgPreview;
    this.imgRetry = imgRetry;
    this.layoutToolbar = layoutToolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull final LayoutInflater inflater) {
    // Shorthand for inflating without a container, which leaves the returned root detached and
    // without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.cartonify_fragment_preview, parent, false);
    // The new root is added to parent only when attachToParent is true, and in that case the
    // caller must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_done;
      MaterialButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        // If btn_done and card are found but img_preview is not, the break leaves id at
        // R.id.img_preview. The exception then names that view, and img_retry, layout_toolbar and
        // txt_toolbar_title are never looked up.
        break missingId;
      }

      id = R.id.img_retry;
      ImageView imgRetry = ViewBindings.findChildViewById(rootView, id);
      if (imgRetry == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed; the toolbar is a
      // separate nested ConstraintLayout found by its own id.
      return new FragmentPreviewBinding((ConstraintLayout) rootView, btnDone, card, imgPreview,
          imgRetry, layoutToolbar, txtToolbarTitle);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
