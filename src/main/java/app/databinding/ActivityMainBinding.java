/*
 * Inflates or wraps the cartonify_activity_main layout and keeps typed references to its root
 * ConstraintLayout, its fragment container and its ads LinearLayout. Both inflate overloads end in
 * bind, the single place where child views are looked up and checked, so bind builds a binding
 * only once every required view has been found.
 */
package app.databinding;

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

import app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView galbeRioFragmentContainer;

  @NonNull
  public final LinearLayout layoutAds;

  public ActivityMainBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView galbeRioFragmentContainer,
      @NonNull final LinearLayout layoutAds) {
    this.rootView = rootView;
    this.galbeRioFragmentContainer = galbeRioFragmentContainer;
    this.layoutAds = layoutAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False is passed so the inflater only reads the parent's layout parameters; when attachment
    // is asked for, addView below does it separately.
    final View root = inflater.inflate(R.layout.cartonify_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull final View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.face_swap_fragment_container;
      FragmentContainerView galbeRioFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (galbeRioFragmentContainer == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // The cast requires the layout's outermost view to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException instead of the missing-view error.
      return new ActivityMainBinding((ConstraintLayout) rootView, galbeRioFragmentContainer,
          layoutAds);
    }
    // Reached only through a break, with id left at the lookup that returned null; if the fragment
    // container is present but layout_ads is not, the message names layout_ads.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
