/*
 * Holds the home layout's views after checking that every required one exists. inflate builds the
 * tree and passes it to bind. bind looks up each id under the root in a fixed order and fails on
 * the first one missing, so a layout change that drops or renames an id fails when the screen is
 * created, not at first use. The binding keeps no other state, and one instance belongs to one
 * inflated tree.
 */
package lib.module.cameratemplates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lib.module.cameratemplates.R;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/camera_templates_fragment_home.xml}.
 */
public final class CameraTemplatesFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout errorView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private CameraTemplatesFragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bannerContainer, @NonNull ImageView btnBack, @NonNull Button btnRetry, @NonNull LinearLayout errorView, @NonNull ProgressBar progress, @NonNull RecyclerView recyclerView, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnBack = btnBack;
    this.btnRetry = btnRetry;
    this.errorView = errorView;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTemplatesFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTemplatesFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached and added to parent afterwards. That way the root
    // kept by getRoot is the inflated layout itself rather than parent.
    View root = inflater.inflate(R.layout.camera_templates_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTemplatesFragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block replaces a chain of nested checks. Each lookup sets id before searching,
    // so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.error_view;
      LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element has another type fails
      // here with a ClassCastException.
      return new CameraTemplatesFragmentHomeBinding((ConstraintLayout) rootView, bannerContainer, btnBack, btnRetry, errorView, progress, recyclerView, viewSwitcher);
    }
    // Example: without btn_back, bannerContainer is found, the next lookup breaks out, and the
    // message names the btn_back resource in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
