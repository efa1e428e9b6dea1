/*
 * Binds the information dialog's layout to four typed child views plus its ConstraintLayout root.
 * The single inflate overload inflates without attaching, optionally adds the view to the parent,
 * then calls bind. bind looks up each id in order and throws on the first one it cannot find.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGenerationInfoDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView gotItText;

  public ImageGenerationInfoDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView closeButton, @NonNull LinearLayout promptLayout,
      @NonNull ScrollView scrollView, @NonNull TextView gotItText) {
    this.rootLayout = rootLayout;
    this.closeButton = closeButton;
    this.promptLayout = promptLayout;
    this.scrollView = scrollView;
    this.gotItText = gotItText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageGenerationInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the dialog's own root, not the
    // parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutResources.fragment_image_generation_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGenerationInfoDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdResources.et_prompt;
      // In this layout the et_prompt id is bound as a LinearLayout. Each lookup searches only this
      // root's tree, so the same id can have a different view class in another layout.
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = IdResources.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdResources.txt_got_it;
      TextView gotItText = ViewBindings.findChildViewById(rootView, id);
      if (gotItText == null) {
        break missingId;
      }

      return new ImageGenerationInfoDialogBinding((ConstraintLayout) rootView, closeButton,
          promptLayout, scrollView, gotItText);
    }
    // Reports only the first id not found, in lookup order, using its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
