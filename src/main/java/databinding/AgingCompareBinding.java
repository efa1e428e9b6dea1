/*
 * Holds typed references to the aging compare screen's views: a back icon, a next button, and two
 * images (the original and the result). An instance comes either from inflate, which builds the
 * layout and then binds it, or from bind on a view tree inflated elsewhere. bind looks up each
 * required child by id in a fixed order. It either returns a complete binding or throws with the
 * first id it could not find, so no field is ever null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lib.module.transformationaging.R;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/aging_compare.xml}.
 */
public final class AgingCompareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final ImageView originalImage;

  @NonNull
  public final ImageView resultImage;

  private AgingCompareBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton, @NonNull AppCompatButton nextButton, @NonNull ImageView originalImage, @NonNull ImageView resultImage) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.originalImage = originalImage;
    this.resultImage = resultImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgingCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgingCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets the parent's layout params,
    // but inflate still returns the root view itself, which bind needs. Attaching is then done by
    // hand below.
    View root = inflater.inflate(R.layout.aging_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgingCompareBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break out of this block leaves it naming the
    // missing view for the message below.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.original_image;
      ImageView originalImage = ViewBindings.findChildViewById(rootView, id);
      if (originalImage == null) {
        break missingId;
      }

      id = R.id.result_image;
      ImageView resultImage = ViewBindings.findChildViewById(rootView, id);
      if (resultImage == null) {
        break missingId;
      }

      return new AgingCompareBinding((LinearLayout) rootView, backButton, nextButton, originalImage, resultImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
