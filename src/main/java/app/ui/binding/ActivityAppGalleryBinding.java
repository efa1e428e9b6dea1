/*
 * Holds typed references to the views of the app-gallery activity layout, so callers can reach its
 * buttons, ad strip, empty-state panel, list, switcher and toolbar without repeated lookups. An
 * instance comes from inflate, which builds the view tree and passes it to bind, or from calling
 * bind directly on a tree that is already inflated. bind resolves each required child by resource
 * id and either returns a fully populated binding or throws an exception naming the first id it
 * could not find. Every field is final and is set once in the constructor.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/activity_app_gallery.xml}.
 */
public final class ActivityAppGalleryBinding implements ViewBinding {
  /**
   * Top-level view of the layout, handed out by getRoot; bind stores the same object here and in
   * container.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MaterialButton btnExplore;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout layoutAds;

  /**
   * The no content layout.
   */
  @NonNull
  public final ConstraintLayout layoutNoContent;

  /**
   * The same view as the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ViewSwitcher switcher;

  /**
   * The toolbar layout.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  /**
   * The no content text.
   */
  @NonNull
  public final AppCompatTextView txtNoContent;

  /**
   * The no content text 2.
   */
  @NonNull
  public final TextView txtNoContent2;

  /**
   * Only stores the views it is given and does no lookups or checks, so callers that skip bind
   * must pass views from the matching layout themselves.
   */
  public ActivityAppGalleryBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnBack,
      @NonNull MaterialButton btnExplore, @NonNull ImageView imgDelete,
      @NonNull LinearLayout layoutAds, @NonNull ConstraintLayout layoutNoContent,
      @NonNull ConstraintLayout container, @NonNull RecyclerView recycler,
      @NonNull ViewSwitcher switcher, @NonNull ConstraintLayout toolbar,
      @NonNull AppCompatTextView txtNoContent, @NonNull TextView txtNoContent2) {
    this.root = root;
    this.btnBack = btnBack;
    this.btnExplore = btnExplore;
    this.imgDelete = imgDelete;
    this.layoutAds = layoutAds;
    this.layoutNoContent = layoutNoContent;
    this.container = container;
    this.recycler = recycler;
    this.switcher = switcher;
    this.toolbar = toolbar;
    this.txtNoContent = txtNoContent;
    this.txtNoContent2 = txtNoContent2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityAppGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params that suit
    // that parent while leaving the view detached; attaching then happens only in the next step,
    // when requested.
    View root = inflater.inflate(LayoutResources.activity_app_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppGalleryBinding bind(@NonNull View rootView) {
    // id always holds the resource id being tried, so a break out of the labeled block leaves it
    // pointing at exactly the view that was missing.
    int id;
    missingId: {
      id = IdResources.btn_back;
      // findChildViewById searches the root's descendants for the id and yields null when nothing
      // matches; that null is what triggers the break.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = IdResources.btn_explore;
      MaterialButton btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = IdResources.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = IdResources.layout_ads;
      LinearLayout layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }

      id = IdResources.layout_no_content;
      ConstraintLayout layoutNoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoContent == null) {
        break missingId;
      }

      // The root itself doubles as container, so a root that is not a ConstraintLayout fails here
      // with ClassCastException rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = IdResources.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = IdResources.switcher;
      ViewSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = IdResources.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdResources.txt_no_content;
      AppCompatTextView txtNoContent = ViewBindings.findChildViewById(rootView, id);
      if (txtNoContent == null) {
        break missingId;
      }

      id = IdResources.txt_no_content_2;
      TextView txtNoContent2 = ViewBindings.findChildViewById(rootView, id);
      if (txtNoContent2 == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, in the order written.
      return new ActivityAppGalleryBinding((ConstraintLayout) rootView, btnBack, btnExplore,
          imgDelete, layoutAds, layoutNoContent, container, recycler, switcher, toolbar,
          txtNoContent, txtNoContent2);
    }
    // Example: if btn_back and btn_explore resolve but img_delete does not, id still holds
    // img_delete, and getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
