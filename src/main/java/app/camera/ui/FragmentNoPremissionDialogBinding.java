/*
 * Binds the two views of the no-permission dialog layout, a close image and a grant-access text,
 * to fields beside the LinearLayout root. inflate builds the tree and passes its root to bind,
 * which throws, naming the first missing ID, if either view is absent.
 */
package app.camera.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.camera.IdRes;
import app.camera.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNoPremissionDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView grantAccess;

  public FragmentNoPremissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBtn, @NonNull TextView grantAccess) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.grantAccess = grantAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoPremissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The only inflate overload here, so callers must always pass a parent argument. It may be
    // null only while attachToParent is false, because addView is called on it only when that flag
    // is true.
    View root = inflater.inflate(LayoutIds.fragment_no_premission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoPremissionDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Lookups run close_btn first, then grant_access, so when both are absent the message names
    // close_btn. The root is cast to LinearLayout without any lookup.
    missingId: {
      id = IdRes.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = IdRes.grant_access;
      TextView grantAccess = ViewBindings.findChildViewById(rootView, id);
      if (grantAccess == null) {
        break missingId;
      }

      return new FragmentNoPremissionDialogBinding((LinearLayout) rootView, closeBtn, grantAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
