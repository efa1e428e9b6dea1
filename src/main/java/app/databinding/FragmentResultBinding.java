/*
 * Holds typed references to the cartonify_fragment_result layout's download button, its back,
 * result and share images, its toolbar and the toolbar title. Either inflate overload produces the
 * root and calls bind, which checks six ids in order and builds the binding only when every one
 * resolves to a view. A missing view stops the search at once and is reported by resource name in
 * a NullPointerException.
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

import app.R;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgResult;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final TextView txtToolbarTitle;

  public FragmentResultBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final MaterialButton btnDownload, @NonNull final ImageView imgBack,
      @NonNull final ImageView imgResult, @NonNull final ImageView imgShare,
      @NonNull final ConstraintLayout layoutToolbar, @NonNull final TextView txtToolbarTitle) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.imgBack = imgBack;
    this.imgResult = imgResult;
    this.imgShare = imgShare;
    this.layoutToolbar = layoutToolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull final LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no container, so the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.cartonify_fragment_result, parent, false);
    // When this is true, parent receives the root as its last child, so parent must be non-null in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btn_download;
      // Each found view is kept in a local until all six are known, so bind never creates a partly
      // filled binding.
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_result;
      ImageView imgResult = ViewBindings.findChildViewById(rootView, id);
      if (imgResult == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.layout_toolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        // If a layout is missing only layout_toolbar, the first four checks pass and the search
        // breaks here with id at R.id.layout_toolbar, so txt_toolbar_title is not looked up.
        break missingId;
      }

      id = R.id.txt_toolbar_title;
      TextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      return new FragmentResultBinding((ConstraintLayout) rootView, btnDownload, imgBack, imgResult,
          imgShare, layoutToolbar, txtToolbarTitle);
    }
    // This point is reached only through a break, never after the return above.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
