/*
 * Binds the aging start screen: a back icon, a gallery icon, a capture image and two
 * RelativeLayouts, all under a LinearLayout root. inflate creates the layout and passes its root
 * to bind. bind checks the five required ids in declaration order and builds the binding only when
 * every one resolves. A missing view ends the lookup at once and is reported by its resource name,
 * so the fields are never null after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lib.module.transformationaging.R;

/**
 * The class that contains and manages references to views from layout
 * {@code layout/aging_main.xml}.
 */
public final class AgingMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView agingBack;

  @NonNull
  public final ImageView btngallery;

  @NonNull
  public final RelativeLayout imagerela;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final RelativeLayout relativeLayout5;

  private AgingMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView agingBack, @NonNull ImageView btngallery, @NonNull RelativeLayout imagerela, @NonNull ImageView ivCapture, @NonNull RelativeLayout relativeLayout5) {
    this.rootView = rootView;
    this.agingBack = agingBack;
    this.btngallery = btngallery;
    this.imagerela = imagerela;
    this.ivCapture = ivCapture;
    this.relativeLayout5 = relativeLayout5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgingMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Inflating with attach set to true would return
    // the parent instead of this layout's root, and bind would then search and cast the wrong
    // tree.
    View root = inflater.inflate(R.layout.aging_main, parent, false);
    if (attachToParent) {
      // Only reached when the caller passes a parent; the one-argument inflate never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgingMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aging_back;
      ImageView agingBack = ViewBindings.findChildViewById(rootView, id);
      if (agingBack == null) {
        break missingId;
      }

      id = R.id.btngallery;
      ImageView btngallery = ViewBindings.findChildViewById(rootView, id);
      if (btngallery == null) {
        break missingId;
      }

      id = R.id.imagerela;
      RelativeLayout imagerela = ViewBindings.findChildViewById(rootView, id);
      if (imagerela == null) {
        break missingId;
      }

      id = R.id.iv_capture;
      ImageView ivCapture = ViewBindings.findChildViewById(rootView, id);
      if (ivCapture == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      return new AgingMainBinding((LinearLayout) rootView, agingBack, btngallery, imagerela, ivCapture, relativeLayout5);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the layout's id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
