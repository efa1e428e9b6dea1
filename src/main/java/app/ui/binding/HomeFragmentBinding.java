/*
 * Binds the home screen layout's view tree to typed fields, so callers can reach each view without
 * calling findViewById again. Both inflate overloads inflate the layout and then call bind; a
 * caller can also pass an existing root to bind directly. bind looks up each required id in a
 * fixed order, stops at the first one it cannot find and throws. A binding object therefore exists
 * only when every field holds a view. The root must be a DrawerLayout, and it fills both
 * rootDrawer and drawer. All fields are final and set once in the constructor.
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
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

public final class HomeFragmentBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. bind passes the same DrawerLayout object
   * here and to drawer.
   */
  @NonNull
  public final DrawerLayout rootDrawer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialCardView textToImageButton;

  /**
   * Not looked up by id: bind fills it with the root view cast to DrawerLayout, so it is the same
   * object as rootDrawer. A change made through either field affects the one view.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout drawerBodyBottom;

  @NonNull
  public final LinearLayout drawerBodyTop;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView drawerImage;

  @NonNull
  public final ConstraintLayout premiumLayout;

  @NonNull
  public final LinearLayout subsToolbarLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ConstraintLayout pageContent;

  @NonNull
  public final RecyclerView bigRecycler;

  @NonNull
  public final RecyclerView filterRecycler;

  @NonNull
  public final RecyclerView masterP1Recycler;

  @NonNull
  public final RecyclerView masterP2Recycler;

  @NonNull
  public final ShimmerFrameLayout bigItemsShimmer;

  @NonNull
  public final ShimmerFrameLayout categoryShimmer;

  @NonNull
  public final ShimmerFrameLayout masterShimmer;

  @NonNull
  public final ShimmerFrameLayout masterP2Shimmer;

  @NonNull
  public final ViewSwitcher bigItemsSwitcher;

  @NonNull
  public final ViewSwitcher categorySwitcher;

  @NonNull
  public final ViewSwitcher masterP1Switcher;

  @NonNull
  public final ViewSwitcher masterP2Switcher;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Declared only as View, so callers get View methods alone and must cast themselves if they need
   * more. The same holds for allTextP2, categoryText, categoryTextP2 and dividerView.
   */
  @NonNull
  public final View allText;

  @NonNull
  public final View allTextP2;

  @NonNull
  public final View categoryText;

  @NonNull
  public final View categoryTextP2;

  @NonNull
  public final TextView premiumText;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final View dividerView;

  /**
   * Stores each reference exactly as given, with no checks. The NonNull annotations are hints for
   * tools and are not enforced at run time, so passing null here would not fail until a field is
   * used. Arguments are matched by position, so their order must follow this parameter list.
   */
  public HomeFragmentBinding(@NonNull DrawerLayout rootDrawer, @NonNull ImageView logo,
      @NonNull MaterialCardView textToImageButton, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout drawerBodyBottom, @NonNull LinearLayout drawerBodyTop,
      @NonNull ImageView img, @NonNull ImageView drawerImage,
      @NonNull ConstraintLayout premiumLayout, @NonNull LinearLayout subsToolbarLayout,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout pageContent,
      @NonNull RecyclerView bigRecycler, @NonNull RecyclerView filterRecycler,
      @NonNull RecyclerView masterP1Recycler, @NonNull RecyclerView masterP2Recycler,
      @NonNull ShimmerFrameLayout bigItemsShimmer, @NonNull ShimmerFrameLayout categoryShimmer,
      @NonNull ShimmerFrameLayout masterShimmer, @NonNull ShimmerFrameLayout masterP2Shimmer,
      @NonNull ViewSwitcher bigItemsSwitcher, @NonNull ViewSwitcher categorySwitcher,
      @NonNull ViewSwitcher masterP1Switcher, @NonNull ViewSwitcher masterP2Switcher,
      @NonNull LinearLayout toolbar, @NonNull View allText, @NonNull View allTextP2,
      @NonNull View categoryText, @NonNull View categoryTextP2, @NonNull TextView premiumText,
      @NonNull TextView toolbarTitle, @NonNull View dividerView) {
    this.rootDrawer = rootDrawer;
    this.logo = logo;
    this.textToImageButton = textToImageButton;
    this.drawer = drawer;
    this.drawerBodyBottom = drawerBodyBottom;
    this.drawerBodyTop = drawerBodyTop;
    this.img = img;
    this.drawerImage = drawerImage;
    this.premiumLayout = premiumLayout;
    this.subsToolbarLayout = subsToolbarLayout;
    this.lottieView = lottieView;
    this.pageContent = pageContent;
    this.bigRecycler = bigRecycler;
    this.filterRecycler = filterRecycler;
    this.masterP1Recycler = masterP1Recycler;
    this.masterP2Recycler = masterP2Recycler;
    this.bigItemsShimmer = bigItemsShimmer;
    this.categoryShimmer = categoryShimmer;
    this.masterShimmer = masterShimmer;
    this.masterP2Shimmer = masterP2Shimmer;
    this.bigItemsSwitcher = bigItemsSwitcher;
    this.categorySwitcher = categorySwitcher;
    this.masterP1Switcher = masterP1Switcher;
    this.masterP2Switcher = masterP2Switcher;
    this.toolbar = toolbar;
    this.allText = allText;
    this.allTextP2 = allTextP2;
    this.categoryText = categoryText;
    this.categoryTextP2 = categoryTextP2;
    this.premiumText = premiumText;
    this.toolbarTitle = toolbarTitle;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    // Returns the top view of the tree, the one callers attach to a window or return as a
    // fragment's content. It is the same object as drawer.
    return rootDrawer;
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container from which to build LayoutParams for the
    // root. The root's layout_ attributes are therefore not applied until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the new root rather than the parent,
    // which is the view bind needs. The parent is still used to build the root's LayoutParams.
    View root = inflater.inflate(LayoutResources.fragment_home, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws because a view is absent, a root added above stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried. After a break it still names the view that was not
    // found, which the error path needs.
    int id;
    // Every failed lookup breaks out of this labeled block. The only way to leave it normally is
    // the return at its end, so the code after the block runs only on failure.
    missingId: {
      id = IdResources.btn_logo;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches. Its result type is generic, so a view of another class with this id
      // raises ClassCastException on assignment instead of returning null.
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = IdResources.btn_text_to_image;
      MaterialCardView textToImageButton = ViewBindings.findChildViewById(rootView, id);
      if (textToImageButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a DrawerLayout. This happens before
      // the remaining lookups run.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = IdResources.drawer_body_bottom;
      LinearLayout drawerBodyBottom = ViewBindings.findChildViewById(rootView, id);
      if (drawerBodyBottom == null) {
        break missingId;
      }

      id = IdResources.drawer_body_top;
      LinearLayout drawerBodyTop = ViewBindings.findChildViewById(rootView, id);
      if (drawerBodyTop == null) {
        break missingId;
      }

      id = IdResources.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = IdResources.img_drawer;
      ImageView drawerImage = ViewBindings.findChildViewById(rootView, id);
      if (drawerImage == null) {
        break missingId;
      }

      id = IdResources.layout_premium;
      ConstraintLayout premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = IdResources.layout_subs_toolbar;
      LinearLayout subsToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (subsToolbarLayout == null) {
        break missingId;
      }

      id = IdResources.lottie;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = IdResources.page_content;
      ConstraintLayout pageContent = ViewBindings.findChildViewById(rootView, id);
      if (pageContent == null) {
        break missingId;
      }

      id = IdResources.recycler_big;
      RecyclerView bigRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bigRecycler == null) {
        break missingId;
      }

      id = IdResources.recycler_filter;
      RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycler == null) {
        break missingId;
      }

      id = IdResources.recycler_master_p1;
      RecyclerView masterP1Recycler = ViewBindings.findChildViewById(rootView, id);
      if (masterP1Recycler == null) {
        break missingId;
      }

      id = IdResources.recycler_master_p2;
      RecyclerView masterP2Recycler = ViewBindings.findChildViewById(rootView, id);
      if (masterP2Recycler == null) {
        break missingId;
      }

      id = IdResources.shimmer_big_items;
      ShimmerFrameLayout bigItemsShimmer = ViewBindings.findChildViewById(rootView, id);
      if (bigItemsShimmer == null) {
        break missingId;
      }

      id = IdResources.shimmer_category;
      ShimmerFrameLayout categoryShimmer = ViewBindings.findChildViewById(rootView, id);
      if (categoryShimmer == null) {
        break missingId;
      }

      id = IdResources.shimmer_master;
      ShimmerFrameLayout masterShimmer = ViewBindings.findChildViewById(rootView, id);
      if (masterShimmer == null) {
        break missingId;
      }

      id = IdResources.shimmer_master_p2;
      ShimmerFrameLayout masterP2Shimmer = ViewBindings.findChildViewById(rootView, id);
      if (masterP2Shimmer == null) {
        break missingId;
      }

      id = IdResources.switcher_big_items;
      ViewSwitcher bigItemsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (bigItemsSwitcher == null) {
        break missingId;
      }

      id = IdResources.switcher_category;
      ViewSwitcher categorySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (categorySwitcher == null) {
        break missingId;
      }

      id = IdResources.switcher_master_p1;
      ViewSwitcher masterP1Switcher = ViewBindings.findChildViewById(rootView, id);
      if (masterP1Switcher == null) {
        break missingId;
      }

      id = IdResources.switcher_master_p2;
      ViewSwitcher masterP2Switcher = ViewBindings.findChildViewById(rootView, id);
      if (masterP2Switcher == null) {
        break missingId;
      }

      id = IdResources.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = IdResources.txt_all;
      View allText = ViewBindings.findChildViewById(rootView, id);
      if (allText == null) {
        break missingId;
      }

      id = IdResources.txt_all_p2;
      View allTextP2 = ViewBindings.findChildViewById(rootView, id);
      if (allTextP2 == null) {
        break missingId;
      }

      id = IdResources.txt_category;
      View categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = IdResources.txt_category_p2;
      View categoryTextP2 = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextP2 == null) {
        break missingId;
      }

      id = IdResources.txt_premium;
      TextView premiumText = ViewBindings.findChildViewById(rootView, id);
      if (premiumText == null) {
        break missingId;
      }

      id = IdResources.txt_toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = IdResources.view_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // rootView and drawer are the same object, so the first and fourth constructor arguments are
      // identical.
      return new HomeFragmentBinding((DrawerLayout) rootView, logo, textToImageButton, drawer,
          drawerBodyBottom, drawerBodyTop, img, drawerImage, premiumLayout, subsToolbarLayout,
          lottieView, pageContent, bigRecycler, filterRecycler, masterP1Recycler, masterP2Recycler,
          bigItemsShimmer, categoryShimmer, masterShimmer, masterP2Shimmer, bigItemsSwitcher,
          categorySwitcher, masterP1Switcher, masterP2Switcher, toolbar, allText, allTextP2,
          categoryText, categoryTextP2, premiumText, toolbarTitle, dividerView);
    }
    // Only the first absent id in lookup order is reported, even if several are absent. For
    // example, with btn_logo absent, id still holds IdResources.btn_logo, and getResourceName
    // turns it into its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers that do not catch it crash with
    // this message rather than getting a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
