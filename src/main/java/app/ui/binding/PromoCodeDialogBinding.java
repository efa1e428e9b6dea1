/*
 * Inflates the promo-code dialog, whose root is a Material card, and keeps its two buttons, code
 * input, code row, view switcher and label in final fields. inflate always ends in bind, which
 * looks up each child id in turn and tracks the current id so the first missing view can be named
 * in a NullPointerException. Only the three-argument inflate is offered.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class PromoCodeDialogBinding implements ViewBinding {
  /**
   * The root is a MaterialCardView, so getRoot returns that narrower type and bind casts the root
   * to it.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton btnNo;

  @NonNull
  public final MaterialButton btnYes;

  @NonNull
  public final EditText etPromoCode;

  @NonNull
  public final LinearLayout layoutPromoCode;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final TextView txtPromoCode;

  public PromoCodeDialogBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton btnNo,
      @NonNull MaterialButton btnYes, @NonNull EditText etPromoCode,
      @NonNull LinearLayout layoutPromoCode, @NonNull ViewSwitcher switcher,
      @NonNull TextView txtPromoCode) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.etPromoCode = etPromoCode;
    this.layoutPromoCode = layoutPromoCode;
    this.switcher = switcher;
    this.txtPromoCode = txtPromoCode;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent decides that below, and true with a null parent
    // fails in addView.
    View root = inflater.inflate(LayoutResources.dialog_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = IdResources.btn_no;
      MaterialButton btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = IdResources.btn_yes;
      MaterialButton btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = IdResources.et_promo_code;
      EditText etPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (etPromoCode == null) {
        break missingId;
      }

      id = IdResources.layout_promo_code;
      LinearLayout layoutPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutPromoCode == null) {
        break missingId;
      }

      // The switcher is looked up by id like the other children; only its presence and class are
      // checked, not the views it holds.
      id = IdResources.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = IdResources.txt_promo_code;
      TextView txtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCode == null) {
        break missingId;
      }

      // The cast runs only after all six children were found, so a layout whose root is not a card
      // fails here with a ClassCastException rather than a missing-view error.
      return new PromoCodeDialogBinding((MaterialCardView) rootView, btnNo, btnYes, etPromoCode,
          layoutPromoCode, switcher, txtPromoCode);
    }
    // If etPromoCode were absent, id would be et_promo_code here, and the message would carry that
    // id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
