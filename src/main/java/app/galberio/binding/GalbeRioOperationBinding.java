/*
 * Gives typed access to a layout that holds a fragment container and a layout_ads view. It uses
 * the same inflate-then-bind path as the other bindings: bind finds both children by id, in order,
 * and throws with the resource name of the first one that is missing.
 */
package app.galberio.binding;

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

import galberio.IdRes;
import galberio.LayoutRes;

public final class GalbeRioOperationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Bound from id face_swap_fragment_container; fragment transactions that target this view work
   * through that id, for example fragmentContainer.getId(), not through the field name.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LinearLayout layoutAds;

  public GalbeRioOperationBinding(@NonNull ConstraintLayout root,
      @NonNull FragmentContainerView fragmentContainer, @NonNull LinearLayout layoutAds) {
    this.root = root;
    this.fragmentContainer = fragmentContainer;
    this.layoutAds = layoutAds;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GalbeRioOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeRioOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that bind receives the layout's root and not parent;
    // attaching, when requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(LayoutRes.face_swap_module_activity_face_swap_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioOperationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If both views are missing, only face_swap_fragment_container is reported, because the
      // block exits at the first failure.
      id = IdRes.face_swap_fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = IdRes.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      // Built only when both lookups succeed; the cast requires the layout's top view to be a
      // ConstraintLayout.
      return new GalbeRioOperationBinding((ConstraintLayout) rootView, fragmentContainer,
          layoutAds);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
