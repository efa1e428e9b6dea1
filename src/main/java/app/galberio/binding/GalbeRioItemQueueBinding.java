/*
 * Gives typed access to the action button, remove icon, preview image and content container inside
 * a layout whose root is a RelativeLayout. inflate and bind share one path: the inflated root goes
 * straight into bind, which looks up each child in a fixed order. A binding exists only when all
 * four lookups succeed. Otherwise the first missing view is reported by name.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import galberio.IdRes;
import galberio.LayoutRes;

public final class GalbeRioItemQueueBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final AppCompatButton btnAction;

  @NonNull
  public final ImageView btnRemove;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ConstraintLayout layoutContent;

  public GalbeRioItemQueueBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatButton btnAction, @NonNull ImageView btnRemove,
      @NonNull ImageView imgPreview, @NonNull ConstraintLayout layoutContent) {
    this.root = root;
    this.btnAction = btnAction;
    this.btnRemove = btnRemove;
    this.imgPreview = imgPreview;
    this.layoutContent = layoutContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalbeRioItemQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens separately below, so the view
    // returned is always this layout's own root.
    View root = inflater.inflate(LayoutRes.face_swap_module_item_queue, parent, false);
    // With this flag true, a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioItemQueueBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any break from this labeled block lands past the return with id set to the view that was not
    // found.
    missingId: {
      id = IdRes.btn_action;
      AppCompatButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = IdRes.btn_remove;
      ImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = IdRes.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      // The last lookup checked. If both btnAction and layoutContent were missing, only btn_action
      // would be named, because the checks stop at the first failure.
      id = IdRes.layout_content;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new GalbeRioItemQueueBinding((RelativeLayout) rootView, btnAction, btnRemove,
          imgPreview, layoutContent);
    }
    // The id left in place by the failed lookup is turned into its resource name to build the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
