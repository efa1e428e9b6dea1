/*
 * Binds the background layer of the tutorial onboarding screen: a FrameLayout root holding one
 * image. inflate builds the view under an optional parent and hands it to bind. bind looks up the
 * image by id and throws a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/layout_tutorial_onboarding_background_container.xml}.
 */
public final class TutorialOnboardingBackgroundContainerBinding implements ViewBinding {
  /**
   * Top-level FrameLayout returned by getRoot.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * Found under the img_bg id.
   */
  @NonNull
  public final ImageView imageBg;

  public TutorialOnboardingBackgroundContainerBinding(@NonNull FrameLayout root,
      @NonNull ImageView imageBg) {
    this.root = root;
    this.imageBg = imageBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TutorialOnboardingBackgroundContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives suitable layout params; attaching
    // follows only if requested.
    View root = inflater.inflate(LayoutResources.layout_tutorial_onboarding_background_container,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOnboardingBackgroundContainerBinding bind(@NonNull View rootView) {
    // Holds the single id being resolved, for use in the error message.
    int id;
    missingId: {
      id = IdResources.img_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new TutorialOnboardingBackgroundContainerBinding((FrameLayout) rootView, imageBg);
    }
    // Converts the id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
