/*
 * Binds the aging result screen: a back icon, the final image and a save button below a
 * LinearLayout root. Both inflate overloads end in bind, which resolves the three ids one after
 * another. It returns a binding only if all are found, and otherwise throws with the name of the
 * first missing id.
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
 * {@code layout/aging_third.xml}.
 */
public final class AgingThirdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView agingBack;

  @NonNull
  public final ImageView imgFinalImage;

  @NonNull
  public final AppCompatButton savebutton;

  private AgingThirdBinding(@NonNull LinearLayout rootView, @NonNull ImageView agingBack, @NonNull ImageView imgFinalImage, @NonNull AppCompatButton savebutton) {
    this.rootView = rootView;
    this.agingBack = agingBack;
    this.imgFinalImage = imgFinalImage;
    this.savebutton = savebutton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgingThirdBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent and no attaching, so the caller adds the root to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgingThirdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aging_third, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgingThirdBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every missing view one exit: break skips the return and lands on the
    // throw, with id naming the failed lookup.
    missingId: {
      id = R.id.aging_back;
      ImageView agingBack = ViewBindings.findChildViewById(rootView, id);
      if (agingBack == null) {
        break missingId;
      }

      id = R.id.img_final_image;
      ImageView imgFinalImage = ViewBindings.findChildViewById(rootView, id);
      if (imgFinalImage == null) {
        break missingId;
      }

      id = R.id.savebutton;
      AppCompatButton savebutton = ViewBindings.findChildViewById(rootView, id);
      if (savebutton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw.
      return new AgingThirdBinding((LinearLayout) rootView, agingBack, imgFinalImage, savebutton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
