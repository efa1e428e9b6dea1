/*
 * Binds a layout with a button, an icon, a content LinearLayout and two text views to five final,
 * non-null fields under a ConstraintLayout root. Creation goes through inflate, which passes the
 * inflated root to bind. bind looks the five views up in order and throws with the resource name
 * of the first one it cannot find.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galberio.IdRes;
import galberio.LayoutRes;

public final class WeWillNotifyYouBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as AppCompatButton; the view at id btn_ok must be that class or a subclass for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Bound from txt_request_sent; txtRequestSentSub is bound from txt_request_sent_sub.
   */
  @NonNull
  public final TextView txtRequestSent;

  @NonNull
  public final TextView txtRequestSentSub;

  /**
   * Assigns the six arguments without checks; only bind ensures that none is null.
   */
  public WeWillNotifyYouBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton btnOk,
      @NonNull ImageView imgIcon, @NonNull LinearLayout layoutContent,
      @NonNull TextView txtRequestSent, @NonNull TextView txtRequestSentSub) {
    this.root = root;
    this.btnOk = btnOk;
    this.imgIcon = imgIcon;
    this.layoutContent = layoutContent;
    this.txtRequestSent = txtRequestSent;
    this.txtRequestSentSub = txtRequestSentSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WeWillNotifyYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeWillNotifyYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because with true the inflater returns parent and bind
    // would cast and search the wrong view.
    View root = inflater.inflate(LayoutRes.face_swap_module_dialog_we_will_notify_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeWillNotifyYouBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run from btn_ok to txt_request_sent_sub and stop at the first view not found.
      id = IdRes.btn_ok;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = IdRes.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = IdRes.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = IdRes.txt_request_sent;
      TextView txtRequestSent = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestSent == null) {
        break missingId;
      }

      id = IdRes.txt_request_sent_sub;
      TextView txtRequestSentSub = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestSentSub == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView must be a ConstraintLayout for the
      // cast to hold.
      return new WeWillNotifyYouBinding((ConstraintLayout) rootView, btnOk, imgIcon, layoutContent,
          txtRequestSent, txtRequestSentSub);
    }
    // id is the id that just failed; for example, a missing img_icon yields a message ending in
    // the package-qualified name for id/img_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
