/*
 * Inflates the app-exit dialog layout and gathers its root and five child widgets into one holder
 * of final fields, so callers reach each widget without their own lookups. Both inflate overloads
 * end in bind, which finds the children by id in a fixed order and builds the holder. If it cannot
 * find one, it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AppExitDialogBinding implements ViewBinding {

  // Root view where this binding holds its widgets.
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adLayout;

  @NonNull
  public final ConstraintLayout exitLayout;

  @NonNull
  public final TextView txtAreYouSure;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  public AppExitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adLayout,
      @NonNull ConstraintLayout exitLayout, @NonNull TextView txtAreYouSure, @NonNull TextView txtNo,
      @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.exitLayout = exitLayout;
    this.txtAreYouSure = txtAreYouSure;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppExitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and the parent only supplies layout
    // parameters. Setting attachToParent to true needs a non-null parent for the addView call
    // below.
    View root = inflater.inflate(LayoutResources.dialog_fragment_app_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppExitDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = IdResources.ad_layout;
      LinearLayout adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }

      id = IdResources.layout_exit;
      ConstraintLayout exitLayout = ViewBindings.findChildViewById(rootView, id);
      if (exitLayout == null) {
        break missingId;
      }

      id = IdResources.txt_are_you_sure;
      TextView txtAreYouSure = ViewBindings.findChildViewById(rootView, id);
      if (txtAreYouSure == null) {
        break missingId;
      }

      id = IdResources.txt_no;
      TextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = IdResources.txt_yes;
      TextView txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a ConstraintLayout fails with a
      // ClassCastException only after every child was found.
      return new AppExitDialogBinding((ConstraintLayout) rootView, adLayout, exitLayout,
          txtAreYouSure, txtNo, txtYes);
    }
    // id still holds the id of the lookup that failed, for example layout_exit when ad_layout was
    // found but layout_exit was not. It is turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
