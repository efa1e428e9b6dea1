/*
 * Binds a list item layout that holds a nested list together with a category label and a second
 * text view. inflate builds the view under an optional parent and passes it to bind. bind resolves
 * the three children by id in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/layout_master_recycler_item.xml}.
 */
public final class MasterRecyclerItemBinding implements ViewBinding {
  /**
   * Top-level view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * A list nested inside this item; it is separate from any list that shows the item itself.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtAll;

  @NonNull
  public final TextView txtCategory;

  public MasterRecyclerItemBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView recycler, @NonNull TextView txtAll, @NonNull TextView txtCategory) {
    this.root = root;
    this.recycler = recycler;
    this.txtAll = txtAll;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MasterRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the parent's layout params; attaching
    // happens only when requested.
    View root = inflater.inflate(LayoutResources.layout_master_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MasterRecyclerItemBinding bind(@NonNull View rootView) {
    // Keeps the id under lookup so the exception names the missing view.
    int id;
    missingId: {
      id = IdResources.recycler;
      // A null result means no descendant carries the recycler id, which ends the block early.
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = IdResources.txt_all;
      TextView txtAll = ViewBindings.findChildViewById(rootView, id);
      if (txtAll == null) {
        break missingId;
      }

      id = IdResources.txt_category;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new MasterRecyclerItemBinding((ConstraintLayout) rootView, recycler, txtAll,
          txtCategory);
    }
    // Example: if recycler resolves but txt_all does not, the message names txt_all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
