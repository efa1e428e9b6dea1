/*
 * Binds the operation activity layout, exposing its ad strip, root container and the fragment host
 * used for the photo-animate screen. inflate builds the tree, optionally under a parent, and hands
 * it to bind. bind checks the ad strip first, then casts the root, then looks up the fragment
 * host, and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/activity_operation.xml}.
 */
public final class ActivityOperationBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind also stores it as container.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The linear layout that contains the ad views
   */
  @NonNull
  public final LinearLayout layoutAds;

  /**
   * The same view as the root.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * The fragment container to hold the Photo animate fragment
   */
  @NonNull
  public final FragmentContainerView photoAnimateFragmentContainer;

  public ActivityOperationBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout layoutAds, @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView photoAnimateFragmentContainer) {
    this.root = root;
    this.layoutAds = layoutAds;
    this.container = container;
    this.photoAnimateFragmentContainer = photoAnimateFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no parent-specific layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; the view is attached solely through the branch
    // below.
    View root = inflater.inflate(LayoutResources.activity_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOperationBinding bind(@NonNull View rootView) {
    // Holds the id being resolved, so the error reports the view that failed.
    int id;
    missingId: {
      id = IdResources.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before the fragment host is even searched for.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdResources.photo_animate_fragment_container;
      // Null here means the layout has no photo_animate_fragment_container, and control leaves the
      // block with id still set to it.
      FragmentContainerView photoAnimateFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoAnimateFragmentContainer == null) {
        break missingId;
      }

      return new ActivityOperationBinding((ConstraintLayout) rootView, layoutAds, container,
          photoAnimateFragmentContainer);
    }
    // Example: with layout_ads present but the fragment host missing, the message names
    // photo_animate_fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
