/*
 * Binds the main activity layout and exposes its fragment host, ad strip and root container as
 * final fields. inflate builds the view tree, optionally under a parent, and passes it to bind.
 * bind resolves the two children by id in a fixed order and throws a NullPointerException with the
 * resource name of the first one it cannot find.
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
 * {@code layout/activity_main.xml}.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot; bind passes the same object as container.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FragmentContainerView fragmentContainer;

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

  public ActivityMainBinding(@NonNull ConstraintLayout root,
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the view is returned detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives correct layout params; attaching is
    // left to the explicit check that follows.
    View root = inflater.inflate(LayoutResources.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the exception below can name it.
    int id;
    missingId: {
      id = IdResources.app_fragment_container;
      // Looks among the root's descendants; a null result means the layout lacks
      // app_fragment_container and ends the block early.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = IdResources.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // Reuses the root as container; a root of any other type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ActivityMainBinding((ConstraintLayout) rootView, fragmentContainer, layoutAds,
          container);
    }
    // Example: if layout_ads is absent, id still equals layout_ads, so the message names that id
    // rather than the fragment container that resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
