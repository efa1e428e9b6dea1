/*
 * Binds one item layout of the image-generation size picker, exposing its image, the image's
 * surrounding container and its label. Unlike the activity bindings, it offers only the
 * three-argument inflate, so callers must say whether to attach to a parent. bind resolves the
 * three children in a fixed order and throws a NullPointerException naming the first one missing.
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
 * {@code layout/layout_item_image_generation_size.xml}.
 */
public final class ItemImageGenerationSizeBinding implements ViewBinding {
  /**
   * Top-level view of the item, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView image;

  /**
   * Resolved by the img_container id, so it is a separate descendant and not the root.
   */
  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final TextView text;

  public ItemImageGenerationSizeBinding(@NonNull ConstraintLayout root, @NonNull ImageView image,
      @NonNull ConstraintLayout imageContainer, @NonNull TextView text) {
    this.root = root;
    this.image = image;
    this.imageContainer = imageContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImageGenerationSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives layout params suited to it, for example
    // a list container; attaching happens only if requested.
    View root = inflater.inflate(LayoutResources.layout_item_image_generation_size, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageGenerationSizeBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup so the failure message names it.
    int id;
    missingId: {
      id = IdResources.img;
      // findChildViewById returns null when no descendant has the id, which ends the block early.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdResources.img_container;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = IdResources.txt;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, which throws ClassCastException if the layout root has
      // another type.
      return new ItemImageGenerationSizeBinding((ConstraintLayout) rootView, image, imageContainer,
          text);
    }
    // Example: if img and img_container resolve but txt does not, the message names txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
