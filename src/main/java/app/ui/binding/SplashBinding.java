/*
 * Inflates the splash screen and holds its logo, loading row, two Lottie animation views and three
 * text views in final fields. Both inflate overloads call bind, which resolves each child id in
 * order and hands the views to the constructor. If an id cannot be found, bind throws a
 * NullPointerException naming the first one missing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class SplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Filled from the constructor's lottieProgress argument; the field and parameter names differ.
   */
  @NonNull
  public final LottieAnimationView progressLottie;

  /**
   * Set from txtAppName, the view with id txt_app_name.
   */
  @NonNull
  public final TextView appNameText;

  @NonNull
  public final TextView txtLoading;

  /**
   * Set from txtLoadingPercent, the view with id txt_loading_percent.
   */
  @NonNull
  public final TextView loadingPercentText;

  /**
   * Arguments are positional: bind passes the two animation views and three text views in the same
   * order as these parameters. Because they share types, a reordering would still compile but mix
   * up the fields.
   */
  public SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgLogo,
      @NonNull LinearLayout layoutLoading, @NonNull LottieAnimationView lottie,
      @NonNull LottieAnimationView lottieProgress, @NonNull TextView txtAppName,
      @NonNull TextView txtLoading, @NonNull TextView txtLoadingPercent) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.layoutLoading = layoutLoading;
    this.lottie = lottie;
    this.progressLottie = lottieProgress;
    this.appNameText = txtAppName;
    this.txtLoading = txtLoading;
    this.loadingPercentText = txtLoadingPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without container layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the flag below does, and true with a null parent fails at addView.
    View root = inflater.inflate(LayoutResources.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one leaves the block and is reported.
    int id;
    missingId: {
      id = IdResources.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = IdResources.layout_loading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = IdResources.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = IdResources.lottie_progress;
      LottieAnimationView lottieProgress = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgress == null) {
        break missingId;
      }

      id = IdResources.txt_app_name;
      TextView txtAppName = ViewBindings.findChildViewById(rootView, id);
      if (txtAppName == null) {
        break missingId;
      }

      id = IdResources.txt_loading;
      TextView txtLoading = ViewBindings.findChildViewById(rootView, id);
      if (txtLoading == null) {
        break missingId;
      }

      id = IdResources.txt_loading_percent;
      TextView txtLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingPercent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, after all seven children were found.
      return new SplashBinding((ConstraintLayout) rootView, imgLogo, layoutLoading, lottie,
          lottieProgress, txtAppName, txtLoading, txtLoadingPercent);
    }
    // For example, with the logo and loading row present but lottie missing, id is
    // IdResources.lottie and its full resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
