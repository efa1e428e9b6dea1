/*
 * Binds one item of the camera template list: a FrameLayout root holding a single image. inflate
 * creates the layout and passes the root to bind. bind returns a binding only if the image child
 * exists, and otherwise throws with its resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lib.module.cameratemplates.R;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/item_camera_template.xml}.
 */
public final class ItemCameraTemplateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  private ItemCameraTemplateBinding(@NonNull FrameLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only sizes the root with the parent's layout params; when
    // attachToParent is false, the caller is responsible for adding it.
    View root = inflater.inflate(R.layout.item_camera_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraTemplateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      // The search covers rootView's descendants but not rootView itself, so the image must sit
      // inside the FrameLayout.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ItemCameraTemplateBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
