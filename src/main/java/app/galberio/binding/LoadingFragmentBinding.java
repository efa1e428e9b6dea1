/*
 * Binds a layout holding an animation view, a preview image and a text view to three final,
 * non-null fields under a ConstraintLayout root. Inflating always goes through bind, which looks
 * the three views up in order and throws with the first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import galberio.IdRes;
import galberio.LayoutRes;

public final class LoadingFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Found by id animation_view and cast to LottieAnimationView; any other widget class under that
   * id fails with ClassCastException in bind.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView imgPreview;

  /**
   * Bound from id txt_loading; the field name and the id differ.
   */
  @NonNull
  public final TextView loadingText;

  public LoadingFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull LottieAnimationView animationView, @NonNull ImageView imgPreview,
      @NonNull TextView loadingText) {
    this.root = root;
    this.animationView = animationView;
    this.imgPreview = imgPreview;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's root, which bind needs for its search and
    // cast; when attachToParent is true, attaching is done by hand and requires a non-null parent.
    View root = inflater.inflate(LayoutRes.face_swap_module_fragment_face_swap_loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: if animation_view and txt_loading are both absent, the
      // message names animation_view.
      id = IdRes.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = IdRes.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = IdRes.txt_loading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // Reached only once all three views are found; rootView must itself be a ConstraintLayout
      // for the cast to succeed.
      return new LoadingFragmentBinding((ConstraintLayout) rootView, animationView, imgPreview,
          loadingText);
    }
    // id is the id of the lookup that just returned null, so the message ends in that view's
    // package-qualified resource name, for example one ending in id/txt_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
