/*
 * Gives typed access to a layout whose root is a ConstraintLayout, holding download and share
 * buttons, back and end icons, a preview image, a bottom container, a spacer, a toolbar and a
 * title. The one-argument inflate delegates to the three-argument form, which inflates the layout
 * and hands the root to bind. bind resolves the nine children in a fixed order, and the binding is
 * built only when all of them are present. When one is missing, bind throws naming that view.
 * getRoot returns the cast root.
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

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import galberio.IdRes;
import galberio.LayoutRes;

public final class GalbeRioResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton btnDownload;

  @NonNull
  public final MaterialButton btnShare;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgEnd;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView txtTitle;

  public GalbeRioResultBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton btnDownload,
      @NonNull MaterialButton btnShare, @NonNull ImageView imgBack, @NonNull ImageView imgEnd,
      @NonNull ImageView imgPreview, @NonNull ConstraintLayout layoutBottom, @NonNull Space spacer,
      @NonNull ConstraintLayout toolbar, @NonNull TextView txtTitle) {
    this.root = root;
    this.btnDownload = btnDownload;
    this.btnShare = btnShare;
    this.imgBack = imgBack;
    this.imgEnd = imgEnd;
    this.imgPreview = imgPreview;
    this.layoutBottom = layoutBottom;
    this.spacer = spacer;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalbeRioResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build params from, and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeRioResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a non-null parent provide layout params, while the value
    // returned stays this layout's root, which bind needs.
    View root = inflater.inflate(LayoutRes.face_swap_module_fragment_face_swap_result_fragment, parent, false);
    // True here requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioResultBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break jumps out of this block to the error code below, and id keeps the value from the
    // lookup that found nothing.
    missingId: {
      id = IdRes.btn_download;
      MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = IdRes.btn_share;
      MaterialButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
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

      id = IdRes.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // The spacer is required like the other views, so a layout without it fails to bind even
      // though the binding does nothing else with it.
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
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new GalbeRioResultBinding((ConstraintLayout) rootView, btnDownload, btnShare, imgBack,
          imgEnd, imgPreview, layoutBottom, spacer, toolbar, txtTitle);
    }
    // The resource name has the form package:type/entry. For example, if btnDownload is the first
    // view missing, the message ends in id/btn_download, even when later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
