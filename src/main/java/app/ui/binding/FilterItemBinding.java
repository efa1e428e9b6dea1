/*
 * Binds the one-child chip layout. inflate builds the view tree without attaching it, adds it to
 * the parent when asked, and hands it to bind. bind looks up the text view and wraps it with the
 * root, failing fast with a NullPointerException that names the missing id.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/layout_item_filter.xml}: one category chip.
 */
public final class FilterItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView text;

  public FilterItemBinding(@NonNull FrameLayout root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent, so
    // bind always receives the chip's root; the parent still supplies layout params.
    View root = inflater.inflate(LayoutResources.layout_item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemBinding bind(@NonNull View rootView) {
    // Only the text child is required, and its id comes from IdResources rather than R.
    int id = IdResources.txt;
    TextView text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FilterItemBinding((FrameLayout) rootView, text);
  }
}
