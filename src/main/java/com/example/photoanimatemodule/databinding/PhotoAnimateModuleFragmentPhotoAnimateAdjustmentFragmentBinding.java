/*
 * Gives typed, non-null access to the ten child views of the adjustment fragment layout, including
 * a media3 PlayerView, a RecyclerView and a MaterialCardView. inflate builds the view tree and
 * passes its root to bind. bind finds each child by id in a fixed order and either returns a fully
 * populated object or throws on the first missing id. Callers can rely on every field being set,
 * and getRoot returns the same LinearLayout that was bound.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_module_fragment_photo_animate_adjustment_fragment.xml. */
public final class PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnDoneTop;

  @NonNull
  public final ViewAnimator viewSwitcher;

  @NonNull
  public final ImageView imagePreview;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final MaterialCardView cardSelected;

  @NonNull
  public final ImageView imagePreviewSmall;

  @NonNull
  public final RecyclerView recyclerItems;

  @NonNull
  public final Button btnDoneBottom;

  public PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding(@NonNull LinearLayout root, @NonNull Button btnBack, @NonNull Button btnClose, @NonNull Button btnDoneTop, @NonNull ViewAnimator viewSwitcher, @NonNull ImageView imagePreview, @NonNull PlayerView playerView, @NonNull MaterialCardView cardSelected, @NonNull ImageView imagePreviewSmall, @NonNull RecyclerView recyclerItems, @NonNull Button btnDoneBottom) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnDoneTop = btnDoneTop;
    this.viewSwitcher = viewSwitcher;
    this.imagePreview = imagePreview;
    this.playerView = playerView;
    this.cardSelected = cardSelected;
    this.imagePreviewSmall = imagePreviewSmall;
    this.recyclerItems = recyclerItems;
    this.btnDoneBottom = btnDoneBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, so the new root is inflated
    // unattached and, when asked, added by hand. That step needs parent to be non-null.
    View root = inflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_adjustment_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the throw below can report which view was missing.
    int id;
    // Lookups run in the order btn_back, btn_close, btn_done_top, view_switcher, image_preview,
    // player_view, card_selected, image_preview_small, recycler_items, btn_done_bottom. The first
    // null breaks to the throw, so a layout lacking both player_view and recycler_items reports
    // only player_view.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_done_top;
      Button btnDoneTop = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneTop == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewAnimator viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      id = R.id.image_preview;
      ImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The view under player_view must be a PlayerView or a subclass; a view of another type
      // makes this assignment throw ClassCastException instead of the missing-view error.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.card_selected;
      MaterialCardView cardSelected = ViewBindings.findChildViewById(rootView, id);
      if (cardSelected == null) {
        break missingId;
      }

      id = R.id.image_preview_small;
      ImageView imagePreviewSmall = ViewBindings.findChildViewById(rootView, id);
      if (imagePreviewSmall == null) {
        break missingId;
      }

      id = R.id.recycler_items;
      RecyclerView recyclerItems = ViewBindings.findChildViewById(rootView, id);
      if (recyclerItems == null) {
        break missingId;
      }

      id = R.id.btn_done_bottom;
      Button btnDoneBottom = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneBottom == null) {
        break missingId;
      }

      // Casts rootView, so the layout's top-level view must be a LinearLayout.
      return new PhotoAnimateModuleFragmentPhotoAnimateAdjustmentFragmentBinding((LinearLayout) rootView, btnBack, btnClose, btnDoneTop, viewSwitcher, imagePreview, playerView, cardSelected, imagePreviewSmall, recyclerItems, btnDoneBottom);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // id. This line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
