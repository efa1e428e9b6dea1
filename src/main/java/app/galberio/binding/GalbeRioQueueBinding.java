/*
 * Gives typed access to a screen layout containing a back icon, an empty-state container, a
 * progress bar, a RecyclerView, a ViewSwitcher and a toolbar with a title. Both inflate overloads
 * go through the three-argument form, which inflates the layout and hands its root to bind. bind
 * checks the seven children in declaration order and builds the binding only if every one is
 * found. Otherwise it throws, naming the first missing view. Holders use getRoot to reach the
 * ConstraintLayout root.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import galberio.IdRes;
import galberio.LayoutRes;

public final class GalbeRioQueueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView txtToolbarTitle;

  public GalbeRioQueueBinding(@NonNull ConstraintLayout root, @NonNull ImageView imgBack,
      @NonNull LinearLayout layoutEmpty, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycler, @NonNull ViewSwitcher switcher,
      @NonNull ConstraintLayout toolbar, @NonNull AppCompatTextView txtToolbarTitle) {
    this.root = root;
    this.imgBack = imgBack;
    this.layoutEmpty = layoutEmpty;
    this.progress = progress;
    this.recycler = recycler;
    this.switcher = switcher;
    this.toolbar = toolbar;
    this.txtToolbarTitle = txtToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
   * has no parent to build layout params from, so the root's layout attributes are not applied
   * until a container adds the view.
   */
  @NonNull
  public static GalbeRioQueueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalbeRioQueueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflated root as the return value, so bind sees this layout's
    // root and not the parent.
    View root = inflater.inflate(LayoutRes.face_swap_module_fragment_face_swap_queue_list, parent, false);
    // Requires a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalbeRioQueueBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, which skips the return and leaves id naming the
    // view that was absent.
    missingId: {
      id = IdRes.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = IdRes.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = IdRes.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = IdRes.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // findChildViewById searches rootView's descendants, so each of these views must sit
      // somewhere beneath the root.
      id = IdRes.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdRes.txt_toolbar_title;
      AppCompatTextView txtToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtToolbarTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new GalbeRioQueueBinding((ConstraintLayout) rootView, imgBack, layoutEmpty, progress,
          recycler, switcher, toolbar, txtToolbarTitle);
    }
    // Converts the failing id to a package:type/entry name for the message. For example, if only
    // the switcher is absent, the message ends in id/switcher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
