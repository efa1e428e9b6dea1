/*
 * Binds the image generation request screen's layout to twenty-four typed child views plus its
 * ConstraintLayout root. Both inflate overloads end in bind, which checks each required id in a
 * fixed order and throws a NullPointerException on the first one it cannot find. Several
 * constructor parameters have names that differ from the fields they fill. Because bind passes
 * them by position, a change to the parameter list must be matched at the call in bind.
 */
package app.ui.binding;

import app.main.IdResources;
import app.main.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGenerationRequestBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView addReferenceImageButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final AppCompatTextView inspireMeButton;

  @NonNull
  public final ImageView tempButton;

  /**
   * Filled from the constructor parameter promptInput, which bind gets from the et_prompt id as an
   * EditText.
   */
  @NonNull
  public final EditText etPrompt;

  @NonNull
  public final ImageView selectSizeArrow;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView userInputImage;

  @NonNull
  public final LinearLayout addReferenceLayout;

  @NonNull
  public final LinearLayout generateLayout;

  @NonNull
  public final LinearLayout progressLayout;

  /**
   * Filled from the parameter scrollContentLayout, which comes from the layout_scroll_content id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout selectSizeLayout;

  /**
   * Filled from the parameter sizeRecycler, which comes from the recycler_size id.
   */
  @NonNull
  public final RecyclerView recyclerSize;

  @NonNull
  public final RecyclerView styleRecycler;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Filled from the parameter generateSwitcher, which comes from the switcher_generate id.
   */
  @NonNull
  public final ViewSwitcher switcherGenerate;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView enterDescriptionText;

  @NonNull
  public final TextView selectSizeText;

  @NonNull
  public final TextView selectStyleText;

  @NonNull
  public final AppCompatTextView timerText;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Assigns each parameter to its field without checks. Four parameters have names unlike their
   * fields (promptInput, scrollContentLayout, sizeRecycler, generateSwitcher), so matching is by
   * position, not by name.
   */
  public ImageGenerationRequestBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView addReferenceImageButton, @NonNull ImageView closeButton,
      @NonNull ImageView infoButton, @NonNull AppCompatTextView inspireMeButton,
      @NonNull ImageView tempButton, @NonNull EditText promptInput,
      @NonNull ImageView selectSizeArrow, @NonNull ImageView cancelImage,
      @NonNull ImageView userInputImage, @NonNull LinearLayout addReferenceLayout,
      @NonNull LinearLayout generateLayout, @NonNull LinearLayout progressLayout,
      @NonNull LinearLayout scrollContentLayout, @NonNull LinearLayout selectSizeLayout,
      @NonNull RecyclerView sizeRecycler, @NonNull RecyclerView styleRecycler,
      @NonNull ScrollView scrollView, @NonNull ViewSwitcher generateSwitcher,
      @NonNull ConstraintLayout toolbar, @NonNull TextView enterDescriptionText,
      @NonNull TextView selectSizeText, @NonNull TextView selectStyleText,
      @NonNull AppCompatTextView timerText, @NonNull TextView toolbarTitle) {
    this.rootLayout = rootLayout;
    this.addReferenceImageButton = addReferenceImageButton;
    this.closeButton = closeButton;
    this.infoButton = infoButton;
    this.inspireMeButton = inspireMeButton;
    this.tempButton = tempButton;
    this.etPrompt = promptInput;
    this.selectSizeArrow = selectSizeArrow;
    this.cancelImage = cancelImage;
    this.userInputImage = userInputImage;
    this.addReferenceLayout = addReferenceLayout;
    this.generateLayout = generateLayout;
    this.progressLayout = progressLayout;
    this.contentLayout = scrollContentLayout;
    this.selectSizeLayout = selectSizeLayout;
    this.recyclerSize = sizeRecycler;
    this.styleRecycler = styleRecycler;
    this.scrollView = scrollView;
    this.switcherGenerate = generateSwitcher;
    this.toolbar = toolbar;
    this.enterDescriptionText = enterDescriptionText;
    this.selectSizeText = selectSizeText;
    this.selectStyleText = selectStyleText;
    this.timerText = timerText;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageGenerationRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached, and its layout_ attributes get no
    // LayoutParams until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageGenerationRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's ConstraintLayout root for bind.
    // When attachToParent is true, parent must not be null before addView.
    View root = inflater.inflate(LayoutResources.fragment_image_generation_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageGenerationRequestBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, so if several ids are absent, the exception names the earliest
      // one in this sequence.
      id = IdResources.btn_add_reference_image;
      AppCompatTextView addReferenceImageButton = ViewBindings.findChildViewById(rootView, id);
      if (addReferenceImageButton == null) {
        break missingId;
      }

      id = IdResources.btn_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = IdResources.btn_info;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = IdResources.btn_inspire_me;
      AppCompatTextView inspireMeButton = ViewBindings.findChildViewById(rootView, id);
      if (inspireMeButton == null) {
        break missingId;
      }

      id = IdResources.btn_temp;
      ImageView tempButton = ViewBindings.findChildViewById(rootView, id);
      if (tempButton == null) {
        break missingId;
      }

      // et_prompt is bound as an EditText in this tree. If the view with this id here were of
      // another class, the generic lookup would throw ClassCastException rather than report it as
      // absent.
      id = IdResources.et_prompt;
      EditText promptInput = ViewBindings.findChildViewById(rootView, id);
      if (promptInput == null) {
        break missingId;
      }

      id = IdResources.img_arrow_select_size;
      ImageView selectSizeArrow = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeArrow == null) {
        break missingId;
      }

      id = IdResources.img_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = IdResources.img_user_input;
      ImageView userInputImage = ViewBindings.findChildViewById(rootView, id);
      if (userInputImage == null) {
        break missingId;
      }

      id = IdResources.layout_add_reference_image;
      LinearLayout addReferenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (addReferenceLayout == null) {
        break missingId;
      }

      id = IdResources.layout_generate;
      LinearLayout generateLayout = ViewBindings.findChildViewById(rootView, id);
      if (generateLayout == null) {
        break missingId;
      }

      id = IdResources.layout_progress;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = IdResources.layout_scroll_content;
      LinearLayout scrollContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (scrollContentLayout == null) {
        break missingId;
      }

      id = IdResources.layout_select_size;
      LinearLayout selectSizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeLayout == null) {
        break missingId;
      }

      id = IdResources.recycler_size;
      RecyclerView sizeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sizeRecycler == null) {
        break missingId;
      }

      id = IdResources.recycler_style;
      RecyclerView styleRecycler = ViewBindings.findChildViewById(rootView, id);
      if (styleRecycler == null) {
        break missingId;
      }

      // The scroll id is looked up only among this root's descendants, so a view with the same id
      // in another layout does not affect this result.
      id = IdResources.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = IdResources.switcher_generate;
      ViewSwitcher generateSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (generateSwitcher == null) {
        break missingId;
      }

      // toolbar is a ConstraintLayout in this layout. The lookup type must match the view class
      // actually found under this id.
      id = IdResources.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdResources.txt_enter_description;
      TextView enterDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (enterDescriptionText == null) {
        break missingId;
      }

      id = IdResources.txt_select_size;
      TextView selectSizeText = ViewBindings.findChildViewById(rootView, id);
      if (selectSizeText == null) {
        break missingId;
      }

      id = IdResources.txt_select_style;
      TextView selectStyleText = ViewBindings.findChildViewById(rootView, id);
      if (selectStyleText == null) {
        break missingId;
      }

      id = IdResources.txt_timer;
      AppCompatTextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = IdResources.txt_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Swapping two views of
      // the same type, such as two LinearLayouts, would compile and bind the wrong views without
      // any error.
      return new ImageGenerationRequestBinding((ConstraintLayout) rootView,
          addReferenceImageButton, closeButton, infoButton, inspireMeButton, tempButton, promptInput,
          selectSizeArrow, cancelImage, userInputImage, addReferenceLayout, generateLayout,
          progressLayout, scrollContentLayout, selectSizeLayout, sizeRecycler, styleRecycler,
          scrollView, generateSwitcher, toolbar, enterDescriptionText, selectSizeText,
          selectStyleText, timerText, toolbarTitle);
    }
    // Reached only through a break, so id holds the first required view that was not found. Its
    // full resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
