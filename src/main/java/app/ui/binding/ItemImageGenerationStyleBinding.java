/*
 * Binds one item layout of the image-generation style picker, exposing its image, its label and
 * the root as container. The only inflate takes a parent and an attach flag, builds the view under
 * that parent's layout params, and passes it to bind. bind finds the two children by id and throws
 * a NullPointerException naming whichever is absent first.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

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

/**
 * The class that contains and manages references to views from layout
 * {@code layout/layout_item_image_generation_style.xml}.
 */
public final class ItemImageGenerationStyleBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind stores the same object in container.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  /**
   * The same view as the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView text;

  public ItemImageGenerationStyleBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView image, @NonNull ConstraintLayout container, @NonNull TextView text) {
    this.root = root;
    this.image = image;
    this.container = container;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImageGenerationStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params; the view is attached only in the branch below.
    View root = inflater.inflate(LayoutResources.layout_item_image_generation_style, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageGenerationStyleBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the error names the missing view.
    int id;
    missingId: {
      id = IdResources.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Root reused as container; this cast throws ClassCastException before txt is searched for
      // if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdResources.txt;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ItemImageGenerationStyleBinding((ConstraintLayout) rootView, image, container,
          text);
    }
    // Example: with img found and txt missing, id holds txt and the message reports that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
