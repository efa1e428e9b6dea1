/*
 * Inflates the gallery bottom-sheet layout and holds its close icon, option row, prompt text and
 * three action texts in final fields. Only the three-argument inflate exists, so callers always
 * pass a parent argument, possibly null, and an attach flag; that path ends in bind. bind checks
 * the six child ids in order and either returns a full holder or throws a NullPointerException
 * with the name of the first missing id.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GalleryBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout layoutOptions;

  @NonNull
  public final TextView txtChooseAnAction;

  @NonNull
  public final AppCompatTextView txtDelete;

  @NonNull
  public final AppCompatTextView txtDownload;

  @NonNull
  public final AppCompatTextView txtShare;

  /**
   * Takes the views in the same order that bind passes them, so both sides have to change together
   * if a widget is added.
   */
  public GalleryBottomSheetBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgClose,
      @NonNull LinearLayout layoutOptions, @NonNull TextView txtChooseAnAction,
      @NonNull AppCompatTextView txtDelete, @NonNull AppCompatTextView txtDownload,
      @NonNull AppCompatTextView txtShare) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.layoutOptions = layoutOptions;
    this.txtChooseAnAction = txtChooseAnAction;
    this.txtDelete = txtDelete;
    this.txtDownload = txtDownload;
    this.txtShare = txtShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a parent may be given just for layout parameters. Attaching
    // happens next only when asked, and then parent must not be null.
    View root = inflater.inflate(LayoutResources.fragment_app_gallery_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryBottomSheetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = IdResources.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = IdResources.layout_options;
      LinearLayout layoutOptions = ViewBindings.findChildViewById(rootView, id);
      if (layoutOptions == null) {
        break missingId;
      }

      id = IdResources.txt_choose_an_action;
      TextView txtChooseAnAction = ViewBindings.findChildViewById(rootView, id);
      if (txtChooseAnAction == null) {
        break missingId;
      }

      // The three action views are typed as AppCompatTextView, so the views with these ids have to
      // be that class or a subclass. A view of another class fails with a ClassCastException at
      // this assignment.
      id = IdResources.txt_delete;
      AppCompatTextView txtDelete = ViewBindings.findChildViewById(rootView, id);
      if (txtDelete == null) {
        break missingId;
      }

      id = IdResources.txt_download;
      AppCompatTextView txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = IdResources.txt_share;
      AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a ConstraintLayout is
      // reported only once every child was found.
      return new GalleryBottomSheetBinding((ConstraintLayout) rootView, imgClose, layoutOptions,
          txtChooseAnAction, txtDelete, txtDownload, txtShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
