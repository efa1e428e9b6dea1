/*
 * Turns one inflated layout into a set of typed, final, non-null view references, so callers use
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind resolves seventeen child views by id in a fixed order and hands them,
 * with the root, to the constructor. If any view is missing, the whole bind stops with an
 * exception naming that id. As a result, every binding that bind returns has all of its fields
 * filled.
 */
package app.galberio.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import galberio.IdRes;
import galberio.LayoutRes;

public final class AdjustmentFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view, which getRoot also returns; bind gets it by casting the view it
   * was given, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Bound from id btn_done_bottom; the constructor receives it as doneBottom, and doneTop maps the
   * same way to btnDoneTop.
   */
  @NonNull
  public final ImageView btnDoneBottom;

  @NonNull
  public final ImageView btnDoneTop;

  @NonNull
  public final ImageView backBottom;

  @NonNull
  public final ImageView backTop;

  @NonNull
  public final MaterialCardView imgContainer;

  @NonNull
  public final ImageView imgOriginal;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final LinearLayout layoutBottom;

  /**
   * A ConstraintLayout nested somewhere under root and found by id layout_container; it is a
   * different view from root.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView selectedImg;

  /**
   * Bound from the id spelled seperator, so searches for the resource must use that spelling.
   */
  @NonNull
  public final MaterialCardView separator;

  @NonNull
  public final ViewSwitcher switcher;

  @NonNull
  public final LinearLayout toolbarBottom;

  @NonNull
  public final LinearLayout toolbarTop;

  /**
   * Bound from txt_text, just as title is bound from txt_title.
   */
  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Stores each view as given, with no checks; only bind guarantees that nothing is null, so a
   * direct caller must meet that promise itself.
   */
  public AdjustmentFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView doneBottom, @NonNull ImageView doneTop, @NonNull ImageView backBottom,
      @NonNull ImageView backTop, @NonNull MaterialCardView imgContainer,
      @NonNull ImageView imgOriginal, @NonNull ImageView imgPreview,
      @NonNull LinearLayout layoutBottom, @NonNull ConstraintLayout layoutContainer,
      @NonNull RecyclerView recyclerView, @NonNull ImageView selectedImg,
      @NonNull MaterialCardView separator, @NonNull ViewSwitcher switcher,
      @NonNull LinearLayout toolbarBottom, @NonNull LinearLayout toolbarTop, @NonNull TextView text,
      @NonNull TextView title) {
    this.root = root;
    this.btnDoneBottom = doneBottom;
    this.btnDoneTop = doneTop;
    this.backBottom = backBottom;
    this.backTop = backTop;
    this.imgContainer = imgContainer;
    this.imgOriginal = imgOriginal;
    this.imgPreview = imgPreview;
    this.layoutBottom = layoutBottom;
    this.layoutContainer = layoutContainer;
    this.recyclerView = recyclerView;
    this.selectedImg = selectedImg;
    this.separator = separator;
    this.switcher = switcher;
    this.toolbarBottom = toolbarBottom;
    this.toolbarTop = toolbarTop;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller adds it to a container.
   */
  @NonNull
  public static AdjustmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdjustmentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: with true the inflater would return the parent instead of the
    // layout's own root, and bind would search and cast the wrong view. A non-null parent is still
    // used to build the root's layout params.
    View root = inflater.inflate(LayoutRes.face_swap_module_fragment_face_swap_adjustment_fragment, parent, false);
    // Attaching requires a parent; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdjustmentFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The back fields drop the img_ prefix of their ids: backTop is img_back_top.
      id = IdRes.btn_done_bottom;
      // The lookup searches below rootView, so an id that also appears in another layout does not
      // clash here. The generic result is cast to ImageView when assigned, so a different widget
      // class under this id throws ClassCastException.
      ImageView doneBottom = ViewBindings.findChildViewById(rootView, id);
      if (doneBottom == null) {
        break missingId;
      }

      id = IdRes.btn_done_top;
      ImageView doneTop = ViewBindings.findChildViewById(rootView, id);
      if (doneTop == null) {
        break missingId;
      }

      id = IdRes.img_back_bottom;
      ImageView backBottom = ViewBindings.findChildViewById(rootView, id);
      if (backBottom == null) {
        break missingId;
      }

      id = IdRes.img_back_top;
      ImageView backTop = ViewBindings.findChildViewById(rootView, id);
      if (backTop == null) {
        break missingId;
      }

      id = IdRes.img_container;
      MaterialCardView imgContainer = ViewBindings.findChildViewById(rootView, id);
      if (imgContainer == null) {
        break missingId;
      }

      id = IdRes.img_original;
      ImageView imgOriginal = ViewBindings.findChildViewById(rootView, id);
      if (imgOriginal == null) {
        break missingId;
      }

      id = IdRes.img_preview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = IdRes.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = IdRes.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = IdRes.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = IdRes.selected_img;
      ImageView selectedImg = ViewBindings.findChildViewById(rootView, id);
      if (selectedImg == null) {
        break missingId;
      }

      id = IdRes.seperator;
      MaterialCardView separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = IdRes.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = IdRes.toolbar_bottom;
      LinearLayout toolbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottom == null) {
        break missingId;
      }

      id = IdRes.toolbar_top;
      LinearLayout toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }

      id = IdRes.txt_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = IdRes.txt_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException if the
      // root view is not a ConstraintLayout.
      return new AdjustmentFragmentBinding((ConstraintLayout) rootView, doneBottom, doneTop,
          backBottom, backTop, imgContainer, imgOriginal, imgPreview, layoutBottom, layoutContainer,
          recyclerView, selectedImg, separator, switcher, toolbarBottom, toolbarTop, text, title);
    }
    // id still holds the id that failed, because each step assigns it just before its lookup.
    // Example: if img_container is absent, the message ends in the package-qualified name for
    // id/img_container, and the views after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
