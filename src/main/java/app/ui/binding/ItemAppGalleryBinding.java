/*
 * Binds one gallery tile. inflate creates the tile without attaching it, adds it to the parent
 * when asked, and passes it to bind. bind looks up the three required children in turn. It either
 * returns a binding holding them with the ConstraintLayout root, or throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pribevan.photoeditor.photography.R;

/**
 * Holds the views of one app-gallery tile ({@code layout/layout_item_app_gallery.xml}): the frame
 * behind the image, the image and the selected mark.
 */
public final class ItemAppGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * frame is typed as a plain View, so a view of any class carrying that id is accepted.
   */
  @NonNull
  public final View frame;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgSelected;

  public ItemAppGalleryBinding(@NonNull ConstraintLayout root, @NonNull View frame,
      @NonNull ImageView img, @NonNull ImageView imgSelected) {
    this.root = root;
    this.frame = frame;
    this.img = img;
    this.imgSelected = imgSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemAppGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false makes inflate return the tile's root, which bind needs. Adding it to
    // the parent is a separate step.
    View root = inflater.inflate(LayoutResources.layout_item_app_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppGalleryBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the missing child. For
    // example, if img is absent, the message names IdResources.img.
    int id;
    missingId: {
      // frame's id comes from R directly, while the other two come from IdResources.
      id = R.id.frame;
      View frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdResources.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = IdResources.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAppGalleryBinding((ConstraintLayout) rootView, frame, img, imgSelected);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
