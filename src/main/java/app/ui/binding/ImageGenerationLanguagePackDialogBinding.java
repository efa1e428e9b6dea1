/*
 * Binds the language pack dialog's layout to six typed child views plus its FrameLayout root. Both
 * inflate overloads end in bind, which checks each required id in a fixed order and throws on the
 * first one it cannot find. A returned binding therefore has every field set. The views cover a
 * downloading state, a downloaded state and a completion animation, which share one ViewSwitcher.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class ImageGenerationLanguagePackDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final TextView downloadStatusText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout downloadedLayout;

  @NonNull
  public final LinearLayout downloadingLayout;

  /**
   * Filled from the constructor parameter completedAnimation. The field and parameter names
   * differ, but the two are matched by position.
   */
  @NonNull
  public final LottieAnimationView lottieCompleted;

  @NonNull
  public final ViewSwitcher switcher;

  public ImageGenerationLanguagePackDialogBinding(@NonNull FrameLayout rootLayout,
      @NonNull TextView downloadStatusText, @NonNull ImageView closeImage,
      @NonNull LinearLayout downloadedLayout, @NonNull LinearLayout downloadingLayout,
      @NonNull LottieAnimationView completedAnimation, @NonNull ViewSwitcher switcher) {
    this.rootLayout = rootLayout;
    this.downloadStatusText = downloadStatusText;
    this.closeImage = closeImage;
    this.downloadedLayout = downloadedLayout;
    this.downloadingLayout = downloadingLayout;
    this.lottieCompleted = completedAnimation;
    this.switcher = switcher;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageGenerationLanguagePackDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given LayoutParams from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGenerationLanguagePackDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated FrameLayout root. A later addView
    // needs a non-null parent.
    View root = inflater.inflate(LayoutResources.fragment_image_generation_language_pack_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGenerationLanguagePackDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.download_status;
      TextView downloadStatusText = ViewBindings.findChildViewById(rootView, id);
      if (downloadStatusText == null) {
        break missingId;
      }

      id = IdResources.img_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = IdResources.layout_downloaded;
      LinearLayout downloadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadedLayout == null) {
        break missingId;
      }

      id = IdResources.layout_downloading;
      LinearLayout downloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadingLayout == null) {
        break missingId;
      }

      id = IdResources.lottie_completed;
      LottieAnimationView completedAnimation = ViewBindings.findChildViewById(rootView, id);
      if (completedAnimation == null) {
        break missingId;
      }

      // switcher is the last view checked. If it is absent, the reported name is that of this id,
      // because every earlier lookup succeeded.
      id = IdResources.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout, even though all child
      // lookups passed.
      return new ImageGenerationLanguagePackDialogBinding((FrameLayout) rootView, downloadStatusText,
          closeImage, downloadedLayout, downloadingLayout, completedAnimation, switcher);
    }
    // getResourceName converts the stored int id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
