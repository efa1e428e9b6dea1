/*
 * Gives typed access to the card, image and text views inside a layout whose root is a
 * ConstraintLayout. inflate creates the layout and passes it to bind, and bind can also take a
 * view that is already inflated. A binding is built only after every child lookup succeeds, and
 * getRoot returns the root view that bind cast.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import galberio.IdRes;
import galberio.LayoutRes;

public final class GalbeRioItemImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialCardView imgContainer;

  @NonNull
  public final ImageView imgOriginal;

  @NonNull
  public final TextView txtText;

  public GalbeRioItemImageBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialCardView imgContainer, @NonNull ImageView imgOriginal,
      @NonNull TextView txtText) {
    this.root = root;
    this.imgContainer = imgContainer;
    this.imgOriginal = imgOriginal;
    this.txtText = txtText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalbeRioItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params, and it keeps the
    // returned view as the layout root that bind needs rather than the parent.
    View root = inflater.inflate(LayoutRes.face_swap_module_item_image, parent, false);
    // When this flag is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioItemImageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and drops to the error path, with id still
    // holding the lookup that failed.
    missingId: {
      id = IdRes.img_container;
      MaterialCardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = IdRes.img_original;
      ImageView imgOriginal = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginal == null) {
        break missingId;
      }

      id = IdRes.txt_text;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied view's root is not a ConstraintLayout.
      return new GalbeRioItemImageBinding((ConstraintLayout) rootView, imgContainer, imgOriginal,
          txtText);
    }
    // getResourceName returns a package:type/entry string, so if only the text view is absent the
    // message ends in id/txt_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
