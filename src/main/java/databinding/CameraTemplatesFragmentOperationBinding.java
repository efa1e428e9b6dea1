/*
 * Binds the camera template editing screen. Its ConstraintLayout root holds a banner container, a
 * checker-board background view, add-image, back and save controls, a template image, a
 * SandboxView, a template container and a ViewSwitcher. inflate creates the layout from the camera
 * templates module's resources and hands its root to bind. bind resolves the nine required
 * children in a fixed order and returns a binding only when every one is present, so all fields
 * are non-null once constructed. The first missing id ends the search and is reported by name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lib.module.cameratemplates.R;
import lib.module.cameratemplates.utils.SandboxView;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/camera_templates_fragment_operation.xml}.
 */
public final class CameraTemplatesFragmentOperationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout
   * subtype rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainer;

  /**
   * Typed as a plain View, so the layout may declare it as any view class.
   */
  @NonNull
  public final View bgCheckerBoard;

  @NonNull
  public final ImageView btnAddImage;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView imgTemplate;

  @NonNull
  public final SandboxView sandboxView;

  @NonNull
  public final ConstraintLayout templateContainer;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  private CameraTemplatesFragmentOperationBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bannerContainer, @NonNull View bgCheckerBoard, @NonNull ImageView btnAddImage, @NonNull ImageView btnBack, @NonNull Button btnSave, @NonNull ImageView imgTemplate, @NonNull SandboxView sandboxView, @NonNull ConstraintLayout templateContainer, @NonNull ViewSwitcher viewSwitcher) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bgCheckerBoard = bgCheckerBoard;
    this.btnAddImage = btnAddImage;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.imgTemplate = imgTemplate;
    this.sandboxView = sandboxView;
    this.templateContainer = templateContainer;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTemplatesFragmentOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTemplatesFragmentOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R here is the camera templates module's resource table, not the app's, so the layout and its
    // ids come from that module.
    View root = inflater.inflate(R.layout.camera_templates_fragment_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTemplatesFragmentOperationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. When two views are missing, only the earlier one is named in the
    // exception, for example banner_container before btn_save.
    missingId: {
      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bg_checker_board;
      View bgCheckerBoard = ViewBindings.findChildViewById(rootView, id);
      if (bgCheckerBoard == null) {
        break missingId;
      }

      id = R.id.btn_add_image;
      ImageView btnAddImage = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImage == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.img_template;
      ImageView imgTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imgTemplate == null) {
        break missingId;
      }

      id = R.id.sandbox_view;
      // findChildViewById is generic, so each result is cast to the declared type. A view with
      // this id that is not a SandboxView fails here with a ClassCastException.
      SandboxView sandboxView = ViewBindings.findChildViewById(rootView, id);
      if (sandboxView == null) {
        break missingId;
      }

      id = R.id.template_container;
      ConstraintLayout templateContainer = ViewBindings.findChildViewById(rootView, id);
      if (templateContainer == null) {
        break missingId;
      }

      id = R.id.view_switcher;
      ViewSwitcher viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to succeed.
      return new CameraTemplatesFragmentOperationBinding((ConstraintLayout) rootView, bannerContainer, bgCheckerBoard, btnAddImage, btnBack, btnSave, imgTemplate, sandboxView, templateContainer, viewSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
