/*
 * Binds the cartonify_fragment_processing layout to typed fields: a card, back and loading images,
 * a toolbar, text views for the loading, percentage and please-wait messages, and the toolbar
 * title. inflate creates the views without letting the inflater attach them, optionally adds the
 * root to a parent, then delegates to bind. bind resolves nine required children one at a time and
 * returns a filled binding only if none is missing; the first absent id ends the search and is
 * reported in the exception.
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

import com.google.android.material.card.MaterialCardView;

import app.R;

public final class FragmentProcessingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextView txtLoading;

  @NonNull
  public final TextView txtLoadingPercentage;

  @NonNull
  public final TextView txtPleaseWait;

  @NonNull
  public final TextView txtPleaseWaitDesc;

  @NonNull
  public final TextView txtToolbarTitle;

  public FragmentProcessingBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialCardView card, @NonNull final ImageView imgBack,
      @NonNull final ImageView imgLoading, @NonNull final ConstraintLayout layoutToolbar,
      @NonNull final TextView txtLoading, @NonNull final TextView txtLoadingPercentage,
      @NonNull final TextView txtPleaseWait, @NonNull final TextView txtPleaseWaitDesc,
      @NonNull final TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.card = card;
    this.imgBack = imgBack;
    this.imgLoading = imgLoading;
    this.layoutToolbar = layoutToolbar;
    this.txtLoading = txtLoading;
    this.txtLoadingPercentage = txtLoadingPercentage;
    this.txtPleaseWait = txtPleaseWait;
    this.txtPleaseWaitDesc = txtPleaseWaitDesc;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessingBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessingBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent together with false lets the inflater size the root from the parent's
    // layout parameters, while this method keeps the choice of whether to attach.
    final View root = inflater.inflate(R.layout.cartonify_fragment_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessingBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.card;
      // findChildViewById searches the views below rootView and returns null when nothing matches
      // or rootView is not a ViewGroup, which is the case each null check here relies on.
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_loading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = R.id.txt_loading_percentage;
      TextView txtLoadingPercentage = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingPercentage == null) {
        break missingId;
      }

      id = R.id.txt_please_wait;
      TextView txtPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (txtPleaseWait == null) {
        // For a layout that lacks only txt_please_wait, the first six lookups succeed, id is left
        // at R.id.txt_please_wait, and the last two lookups are skipped.
        break missingId;
      }

      id = R.id.txt_please_wait_desc;
      TextView txtPleaseWaitDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtPleaseWaitDesc == null) {
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two neighbours of the same
      // type, such as the TextViews, would still compile but would store views in the wrong
      // fields.
      return new FragmentProcessingBinding((ConstraintLayout) rootView, card, imgBack, imgLoading,
          layoutToolbar, txtLoading, txtLoadingPercentage, txtPleaseWait, txtPleaseWaitDesc,
          txtToolbarTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
