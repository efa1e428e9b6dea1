/*
 * Gives typed access to the result fragment layout: a ViewAnimator, a media3 PlayerView, two
 * ImageViews, a SeekBar, and share and download buttons. inflate creates the layout and passes its
 * root to bind. bind finds the seven children by id and throws, naming the first that is missing,
 * so a returned binding always has every field set.
 */
package com.example.photoanimatemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ViewAnimator;
import androidx.media3.ui.PlayerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.photoanimatemodule.R;

/** Views of layout/photo_animate_module_fragment_photo_animate_result_fragment.xml. */
public final class PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ViewAnimator viewSwitcher;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final Button shareButton;

  @NonNull
  public final Button downloadButton;

  public PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding(@NonNull LinearLayout root, @NonNull ViewAnimator viewSwitcher, @NonNull PlayerView playerView, @NonNull ImageView imageView, @NonNull ImageView imageButton, @NonNull SeekBar progressBar, @NonNull Button shareButton, @NonNull Button downloadButton) {
    this.root = root;
    this.viewSwitcher = viewSwitcher;
    this.playerView = playerView;
    this.imageView = imageView;
    this.imageButton = imageButton;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.downloadButton = downloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that bind receives the new root, not the parent. When attachToParent
    // is true, the root is then added, which requires a non-null parent.
    View root = inflater.inflate(R.layout.photo_animate_module_fragment_photo_animate_result_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that failed.
    int id;
    // Checks run view_switcher, player_view, image_view, image_button, progress_bar, share_button,
    // download_button. The first null ends the block, so if both share_button and download_button
    // are absent, only share_button is reported.
    missingId: {
      id = R.id.view_switcher;
      ViewAnimator viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_button;
      // image_button is typed as an ImageView, so the view under that id may be any ImageView,
      // including an ImageButton.
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      // progress_bar is typed as a SeekBar; a plain ProgressBar under that id would fail this
      // assignment with ClassCastException, not the missing-view error.
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.share_button;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.download_button;
      Button downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      // Casts the root, which must therefore be a LinearLayout.
      return new PhotoAnimateModuleFragmentPhotoAnimateResultFragmentBinding((LinearLayout) rootView, viewSwitcher, playerView, imageView, imageButton, progressBar, shareButton, downloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
