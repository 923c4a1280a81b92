/*
 * Holds typed references to thirty views of the selected-tree screen layout plus its
 * RelativeLayout root, so a screen can reach them without repeated id lookups. Callers get an
 * instance from inflate, which builds the layout resource and passes its root to bind, or from
 * bind directly when the view tree already exists. bind resolves each view in a fixed order and
 * throws on the first one it cannot find, so a returned instance never holds a missing view. Every
 * field is final and set once in the private constructor, so the object does not change after bind
 * returns it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.zenbezo.treeinventry.Global.CustomViewPager;
import com.zenbezo.treeinventry.R;

public final class ActivitySelectedTreeBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the supplied view to RelativeLayout, so a layout with any
   * other root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout c;

  /**
   * Fields run in alphabetical order of name, which puts moreBtnThree before moreBtnTwo; the
   * constructor parameters and the lookups in bind follow the same order.
   */
  @NonNull
  public final Button moreBtnOne;

  @NonNull
  public final Button moreBtnThree;

  @NonNull
  public final Button moreBtnTwo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView selectedTreeImage;

  @NonNull
  public final TextView selectedTreeName;

  @NonNull
  public final LinearLayout stepsImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView takePhotoLabel;

  /**
   * The tree top, trunk and vicinity sections each get the same six views: an unnumbered image,
   * three numbered images, a label and a progress bar, all bound the same way.
   */
  @NonNull
  public final ImageView treeTopImageBtn;

  @NonNull
  public final ImageView treeTopImageBtn1;

  @NonNull
  public final ImageView treeTopImageBtn2;

  @NonNull
  public final ImageView treeTopImageBtn3;

  @NonNull
  public final TextView treeTopLabel;

  @NonNull
  public final ProgressBar treeTopPBar;

  @NonNull
  public final ImageView treeTrunkImageBtn;

  @NonNull
  public final ImageView treeTrunkImageBtn1;

  @NonNull
  public final ImageView treeTrunkImageBtn2;

  @NonNull
  public final ImageView treeTrunkImageBtn3;

  @NonNull
  public final TextView treeTrunkLabel;

  @NonNull
  public final ProgressBar treeTrunkPBar;

  @NonNull
  public final ImageView treeVicinityImageBtn;

  @NonNull
  public final ImageView treeVicinityImageBtn1;

  @NonNull
  public final ImageView treeVicinityImageBtn2;

  @NonNull
  public final ImageView treeVicinityImageBtn3;

  @NonNull
  public final TextView treeVicinityLabel;

  @NonNull
  public final ProgressBar treeVicinityPBar;

  /**
   * Typed as the app's CustomViewPager, so the view under this id must be that class, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomViewPager viewPager;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null; parameter order must match the call in bind field by field.
   */
  private ActivitySelectedTreeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout c, @NonNull Button moreBtnOne,
      @NonNull Button moreBtnThree, @NonNull Button moreBtnTwo,
      @NonNull NestedScrollView scrollView, @NonNull ImageView selectedTreeImage,
      @NonNull TextView selectedTreeName, @NonNull LinearLayout stepsImage,
      @NonNull TabLayout tabLayout, @NonNull TextView takePhotoLabel,
      @NonNull ImageView treeTopImageBtn, @NonNull ImageView treeTopImageBtn1,
      @NonNull ImageView treeTopImageBtn2, @NonNull ImageView treeTopImageBtn3,
      @NonNull TextView treeTopLabel, @NonNull ProgressBar treeTopPBar,
      @NonNull ImageView treeTrunkImageBtn, @NonNull ImageView treeTrunkImageBtn1,
      @NonNull ImageView treeTrunkImageBtn2, @NonNull ImageView treeTrunkImageBtn3,
      @NonNull TextView treeTrunkLabel, @NonNull ProgressBar treeTrunkPBar,
      @NonNull ImageView treeVicinityImageBtn, @NonNull ImageView treeVicinityImageBtn1,
      @NonNull ImageView treeVicinityImageBtn2, @NonNull ImageView treeVicinityImageBtn3,
      @NonNull TextView treeVicinityLabel, @NonNull ProgressBar treeVicinityPBar,
      @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.c = c;
    this.moreBtnOne = moreBtnOne;
    this.moreBtnThree = moreBtnThree;
    this.moreBtnTwo = moreBtnTwo;
    this.scrollView = scrollView;
    this.selectedTreeImage = selectedTreeImage;
    this.selectedTreeName = selectedTreeName;
    this.stepsImage = stepsImage;
    this.tabLayout = tabLayout;
    this.takePhotoLabel = takePhotoLabel;
    this.treeTopImageBtn = treeTopImageBtn;
    this.treeTopImageBtn1 = treeTopImageBtn1;
    this.treeTopImageBtn2 = treeTopImageBtn2;
    this.treeTopImageBtn3 = treeTopImageBtn3;
    this.treeTopLabel = treeTopLabel;
    this.treeTopPBar = treeTopPBar;
    this.treeTrunkImageBtn = treeTrunkImageBtn;
    this.treeTrunkImageBtn1 = treeTrunkImageBtn1;
    this.treeTrunkImageBtn2 = treeTrunkImageBtn2;
    this.treeTrunkImageBtn3 = treeTrunkImageBtn3;
    this.treeTrunkLabel = treeTrunkLabel;
    this.treeTrunkPBar = treeTrunkPBar;
    this.treeVicinityImageBtn = treeVicinityImageBtn;
    this.treeVicinityImageBtn1 = treeVicinityImageBtn1;
    this.treeVicinityImageBtn2 = treeVicinityImageBtn2;
    this.treeVicinityImageBtn3 = treeVicinityImageBtn3;
    this.treeVicinityLabel = treeVicinityLabel;
    this.treeVicinityPBar = treeVicinityPBar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same root view on every call; it is the top of the tree that all the public fields
   * belong to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so the root gets no layout params from a container and
   * is attached nowhere.
   */
  @NonNull
  public static ActivitySelectedTreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since the root is added to
   * it directly.
   */
  @NonNull
  public static ActivitySelectedTreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent instead of the layout's root when attachToRoot is true,
    // and bind needs the root. Passing false still lets parent supply the root's layout params;
    // the explicit addView below then does the attaching.
    View root = inflater.inflate(R.layout.activity_selected_tree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each id below rootView and builds the binding only when all thirty are found.
   * Otherwise it throws NullPointerException naming the first missing id.
   */
  @NonNull
  public static ActivitySelectedTreeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks out and skips the return.
    // Control then falls to the throw below, with id still holding the value from the failing
    // lookup.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.moreBtnOne;
      Button moreBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnOne == null) {
        break missingId;
      }

      id = R.id.moreBtnThree;
      Button moreBtnThree = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnThree == null) {
        break missingId;
      }

      id = R.id.moreBtnTwo;
      Button moreBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnTwo == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedTreeImage;
      ImageView selectedTreeImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedTreeImage == null) {
        break missingId;
      }

      id = R.id.selectedTreeName;
      TextView selectedTreeName = ViewBindings.findChildViewById(rootView, id);
      if (selectedTreeName == null) {
        break missingId;
      }

      id = R.id.stepsImage;
      LinearLayout stepsImage = ViewBindings.findChildViewById(rootView, id);
      if (stepsImage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.takePhotoLabel;
      TextView takePhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLabel == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn;
      ImageView treeTopImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn == null) {
        break missingId;
      }

      // Example: if this lookup returns null, the break leaves id equal to R.id.treeTopImageBtn1
      // and none of the later lookups run. The exception message then ends with that id's resource
      // name, id/treeTopImageBtn1.
      id = R.id.treeTopImageBtn1;
      ImageView treeTopImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn1 == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn2;
      ImageView treeTopImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn2 == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn3;
      ImageView treeTopImageBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn3 == null) {
        break missingId;
      }

      id = R.id.treeTopLabel;
      TextView treeTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeTopLabel == null) {
        break missingId;
      }

      id = R.id.treeTopPBar;
      ProgressBar treeTopPBar = ViewBindings.findChildViewById(rootView, id);
      if (treeTopPBar == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn;
      ImageView treeTrunkImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn1;
      ImageView treeTrunkImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn1 == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn2;
      ImageView treeTrunkImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn2 == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn3;
      ImageView treeTrunkImageBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn3 == null) {
        break missingId;
      }

      id = R.id.treeTrunkLabel;
      TextView treeTrunkLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkLabel == null) {
        break missingId;
      }

      id = R.id.treeTrunkPBar;
      ProgressBar treeTrunkPBar = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkPBar == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn;
      ImageView treeVicinityImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn1;
      ImageView treeVicinityImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn1 == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn2;
      ImageView treeVicinityImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn2 == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn3;
      ImageView treeVicinityImageBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn3 == null) {
        break missingId;
      }

      id = R.id.treeVicinityLabel;
      TextView treeVicinityLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityLabel == null) {
        break missingId;
      }

      id = R.id.treeVicinityPBar;
      ProgressBar treeVicinityPBar = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityPBar == null) {
        break missingId;
      }

      // Last lookup; passing this check means all thirty views were found.
      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This cast assumes the supplied root is a RelativeLayout, the only root type this class
      // stores.
      return new ActivitySelectedTreeBinding((RelativeLayout) rootView, bottomLayout, c,
          moreBtnOne, moreBtnThree, moreBtnTwo, scrollView, selectedTreeImage, selectedTreeName,
          stepsImage, tabLayout, takePhotoLabel, treeTopImageBtn, treeTopImageBtn1,
          treeTopImageBtn2, treeTopImageBtn3, treeTopLabel, treeTopPBar, treeTrunkImageBtn,
          treeTrunkImageBtn1, treeTrunkImageBtn2, treeTrunkImageBtn3, treeTrunkLabel, treeTrunkPBar,
          treeVicinityImageBtn, treeVicinityImageBtn1, treeVicinityImageBtn2, treeVicinityImageBtn3,
          treeVicinityLabel, treeVicinityPBar, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
