/*
 * Wraps the views of an onboarding page. bind looks up six required children of the given root,
 * casts the root, and keeps all seven views in final fields. A missing child ends bind with a
 * NullPointerException whose message gives that child's resource name. The constructor checks
 * nothing, so a direct caller must itself supply non-null views of the right types.
 */
package app.ui.binding;

import app.main.IdResources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The class that contains and manages references to the views found by {@link #bind}.
 */
public final class TutorialOnboardingPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * btnAction is typed TextView, so any TextView subclass, such as a Button, may carry the
   * btn_action id.
   */
  @NonNull
  public final TextView btnAction;

  /**
   * The image field is looked up by the id img, not by an id named image.
   */
  @NonNull
  public final ImageView image;

  /**
   * progress is a CircularProgressIndicator, not a layout as in the onboarding foreground binding.
   */
  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * A ViewSwitcher shows one of its two children at a time.
   */
  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final TextView txtDesc;

  @NonNull
  public final TextView txtHeader;

  public TutorialOnboardingPageBinding(@NonNull ConstraintLayout root, @NonNull TextView btnAction,
      @NonNull ImageView image, @NonNull CircularProgressIndicator progress,
      @NonNull ViewSwitcher switcher, @NonNull TextView txtDesc, @NonNull TextView txtHeader) {
    this.root = root;
    this.btnAction = btnAction;
    this.image = image;
    this.progress = progress;
    this.switcher = switcher;
    this.txtDesc = txtDesc;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Only bind is provided, so callers must pass a view that has already been inflated; there is no
   * layout to inflate here.
   */
  @NonNull
  public static TutorialOnboardingPageBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after any break it holds the id that was not found.
    int id;
    missingId: {
      // The six children are checked in this order; the first one absent is reported by name.
      id = IdResources.btn_action;
      // findChildViewById searches the root's descendants, not the root itself, so the root cannot
      // stand in for a child.
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = IdResources.img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdResources.progress;
      // The result is cast to the declared type on assignment, so a view of a different class
      // throws ClassCastException instead of being skipped.
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = IdResources.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = IdResources.txt_desc;
      TextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = IdResources.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new TutorialOnboardingPageBinding((ConstraintLayout) rootView, btnAction, image, progress,
          switcher, txtDesc, txtHeader);
    }
    // Only a break reaches this point. getResourceName converts the numeric id into its readable
    // package:type/name form for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
