/*
 * Binds the report popup layout, whose root is itself a single MaterialButton with no child views
 * to look up. inflate builds the view under an optional parent and passes it to bind, which only
 * checks for null and casts.
 */
package app.ui.binding;

import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The class that contains and manages references to views from layout {@code layout/layout_popup_report.xml}.
 */
public final class PopupReportBinding implements ViewBinding {
  /**
   * The button is the whole layout, so there are no other fields.
   */
  @NonNull
  public final MaterialButton root;

  public PopupReportBinding(@NonNull MaterialButton root) {
    this.root = root;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return root;
  }

  @NonNull
  public static PopupReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done below and only on request.
    View root = inflater.inflate(LayoutResources.layout_popup_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReportBinding bind(@NonNull View rootView) {
    // Rejects a null view explicitly even though the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a MaterialButton.
    return new PopupReportBinding((MaterialButton) rootView);
  }
}
