/*
 * Binds the foreground layer of the tutorial onboarding screen, exposing an action text, a Lottie
 * progress animation, a progress container, a view switcher and a progress label. inflate builds
 * the view tree under an optional parent and passes it to bind. bind resolves the five children by
 * id in a fixed order and returns a populated binding, or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/layout_tutorial_onboarding_foreground.xml}.
 */
public final class TutorialOnboardingForegroundBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Typed as a plain TextView even though it is named as a button, so only TextView members are
   * available through this field.
   */
  @NonNull
  public final TextView btnAction;

  /**
   * A Lottie animation view found under the lottie_progress id.
   */
  @NonNull
  public final LottieAnimationView lottieProgress;

  /**
   * Container found under the progress id; it is separate from the animation and the label.
   */
  @NonNull
  public final ConstraintLayout progress;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final TextView txtProgress;

  public TutorialOnboardingForegroundBinding(@NonNull ConstraintLayout root,
      @NonNull TextView btnAction, @NonNull LottieAnimationView lottieProgress,
      @NonNull ConstraintLayout progress, @NonNull ViewSwitcher switcher,
      @NonNull TextView txtProgress) {
    this.root = root;
    this.btnAction = btnAction;
    this.lottieProgress = lottieProgress;
    this.progress = progress;
    this.switcher = switcher;
    this.txtProgress = txtProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TutorialOnboardingForegroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; the view is attached below solely when
    // attachToParent is true.
    View root = inflater.inflate(LayoutResources.layout_tutorial_onboarding_foreground, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialOnboardingForegroundBinding bind(@NonNull View rootView) {
    // Always holds the id being resolved, so a break names the exact missing view.
    int id;
    missingId: {
      id = IdResources.btn_action;
      // findChildViewById searches the root's descendants and returns null when the id is absent,
      // which ends the block.
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = IdResources.lottie_progress;
      LottieAnimationView lottieProgress = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgress == null) {
        break missingId;
      }

      id = IdResources.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = IdResources.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = IdResources.txt_progress;
      TextView txtProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtProgress == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new TutorialOnboardingForegroundBinding((ConstraintLayout) rootView, btnAction,
          lottieProgress, progress, switcher, txtProgress);
    }
    // Example: if btn_action, lottie_progress and progress resolve but switcher does not, id holds
    // switcher and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
