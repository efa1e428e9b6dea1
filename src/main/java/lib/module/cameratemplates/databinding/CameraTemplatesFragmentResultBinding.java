/*
 * Holds the result layout's views: the back button, the banner container, the result image, and
 * the save and share buttons. inflate creates the tree and hands it to bind. bind resolves each id
 * beneath the root in turn and throws on the first one that is absent, so a missing id stops the
 * screen as it is created.
 */
package lib.module.cameratemplates.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import lib.module.cameratemplates.R;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/camera_templates_fragment_result.xml}.
 */
public final class CameraTemplatesFragmentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final ImageView resultImage;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button shareButton;

  private CameraTemplatesFragmentResultBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull LinearLayout bannerContainer, @NonNull ImageView resultImage, @NonNull Button saveButton, @NonNull Button shareButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bannerContainer = bannerContainer;
    this.resultImage = resultImage;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTemplatesFragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTemplatesFragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding to parent afterwards means bind receives the inflated root,
    // not parent.
    View root = inflater.inflate(R.layout.camera_templates_fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTemplatesFragmentResultBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search. When a lookup comes back null, the break leaves id
    // holding that view's id for the message below.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.banner_container;
      LinearLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must itself be a ConstraintLayout,
      // or the cast throws.
      return new CameraTemplatesFragmentResultBinding((ConstraintLayout) rootView, backButton, bannerContainer, resultImage, saveButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails with NullPointerException. For example, a layout without share_button
    // fails here after the four earlier lookups succeed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
