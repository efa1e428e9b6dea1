/*
 * Binds the image-generation activity layout and exposes its fragment host, ad strip and root
 * container as final fields. inflate creates the view tree under an optional parent and passes it
 * to bind. bind looks up the two required children by id, in order, and throws a
 * NullPointerException naming the first one that is absent.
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
 * {@code layout/activity_image_generation_main.xml}.
 */
public final class ActivityImageGenerationMainBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind stores the same object in container as well.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout layoutAds;

  /**
   * The main container layout.
   */
  @NonNull
  public final ConstraintLayout container;

  public ActivityImageGenerationMainBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout layoutAds,
      @NonNull ConstraintLayout container) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.layoutAds = layoutAds;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityImageGenerationMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageGenerationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape layout params; the view is attached manually below, and
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutResources.activity_image_generation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageGenerationMainBinding bind(@NonNull View rootView) {
    // Tracks the id currently being resolved, so the failure path reports the view that was
    // actually missing.
    int id;
    missingId: {
      id = IdResources.image_generation_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = IdResources.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // Same object as the root; the cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActivityImageGenerationMainBinding((ConstraintLayout) rootView, fragmentContainer,
          layoutAds, container);
    }
    // Example: if the fragment container resolves but layout_ads does not, id holds layout_ads and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
