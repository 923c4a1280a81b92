/*
 * Inflates or wraps the trim_main_screen layout, a RelativeLayout that holds a tab strip, a pager,
 * a map view, a nested scroll view and several image, layout and count views, and exposes each as
 * a final typed field. inflate builds the tree and hands its root to bind. bind looks up all
 * nineteen child ids in a fixed order and constructs the holder only when every one is found. Any
 * absent id aborts with a NullPointerException that names it, so the layout must contain each of
 * these ids with a matching view class.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * Helper class used to bind layout values to java objects directly
 */
public final class TrimMainScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout afterLayout;

  @NonNull
  public final ImageView afterPhoto;

  @NonNull
  public final TextView afterPhotoCount;

  @NonNull
  public final LinearLayout beforeLayout;

  @NonNull
  public final ImageView beforePhoto;

  @NonNull
  public final TextView beforePhotoCount;

  @NonNull
  public final LinearLayout c;

  @NonNull
  public final RelativeLayout geoLocationMapLayout;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final MapView map;

  @NonNull
  public final ImageView noTrimImage;

  @NonNull
  public final RelativeLayout noTrimImageLayout;

  @NonNull
  public final TextView photoCount;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView stepsImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout topLayout;

  @NonNull
  public final ImageView transparentImage;

  @NonNull
  public final CustomViewPager viewPager;

  private TrimMainScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout afterLayout,
      @NonNull ImageView afterPhoto, @NonNull TextView afterPhotoCount,
      @NonNull LinearLayout beforeLayout, @NonNull ImageView beforePhoto,
      @NonNull TextView beforePhotoCount, @NonNull LinearLayout c,
      @NonNull RelativeLayout geoLocationMapLayout, @NonNull RelativeLayout imageLayout,
      @NonNull MapView map, @NonNull ImageView noTrimImage,
      @NonNull RelativeLayout noTrimImageLayout, @NonNull TextView photoCount,
      @NonNull NestedScrollView scrollView, @NonNull ImageView stepsImage,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout topLayout,
      @NonNull ImageView transparentImage, @NonNull CustomViewPager viewPager) {
    this.rootView = rootView;
    this.afterLayout = afterLayout;
    this.afterPhoto = afterPhoto;
    this.afterPhotoCount = afterPhotoCount;
    this.beforeLayout = beforeLayout;
    this.beforePhoto = beforePhoto;
    this.beforePhotoCount = beforePhotoCount;
    this.c = c;
    this.geoLocationMapLayout = geoLocationMapLayout;
    this.imageLayout = imageLayout;
    this.map = map;
    this.noTrimImage = noTrimImage;
    this.noTrimImageLayout = noTrimImageLayout;
    this.photoCount = photoCount;
    this.scrollView = scrollView;
    this.stepsImage = stepsImage;
    this.tabLayout = tabLayout;
    this.topLayout = topLayout;
    this.transparentImage = transparentImage;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrimMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add the returned root to a
    // container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrimMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while the parent still shapes its
    // layout params; the explicit addView below does the attaching and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.trim_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrimMainScreenBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so the message names the earliest absent id; for example, if
      // both map and viewPager are missing, only map is reported.
      id = R.id.afterLayout;
      LinearLayout afterLayout = ViewBindings.findChildViewById(rootView, id);
      if (afterLayout == null) {
        break missingId;
      }

      id = R.id.afterPhoto;
      ImageView afterPhoto = ViewBindings.findChildViewById(rootView, id);
      if (afterPhoto == null) {
        break missingId;
      }

      id = R.id.afterPhotoCount;
      TextView afterPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (afterPhotoCount == null) {
        break missingId;
      }

      id = R.id.beforeLayout;
      LinearLayout beforeLayout = ViewBindings.findChildViewById(rootView, id);
      if (beforeLayout == null) {
        break missingId;
      }

      id = R.id.beforePhoto;
      ImageView beforePhoto = ViewBindings.findChildViewById(rootView, id);
      if (beforePhoto == null) {
        break missingId;
      }

      id = R.id.beforePhotoCount;
      TextView beforePhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (beforePhotoCount == null) {
        break missingId;
      }

      id = R.id.c;
      LinearLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.geoLocationMapLayout;
      RelativeLayout geoLocationMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (geoLocationMapLayout == null) {
        break missingId;
      }

      id = R.id.imageLayout;
      RelativeLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.map;
      // Assigning to a MapView local casts the found view, so a different view class under id map
      // throws ClassCastException here.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.noTrimImage;
      ImageView noTrimImage = ViewBindings.findChildViewById(rootView, id);
      if (noTrimImage == null) {
        break missingId;
      }

      id = R.id.noTrimImageLayout;
      RelativeLayout noTrimImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTrimImageLayout == null) {
        break missingId;
      }

      id = R.id.photoCount;
      TextView photoCount = ViewBindings.findChildViewById(rootView, id);
      if (photoCount == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.stepsImage;
      ImageView stepsImage = ViewBindings.findChildViewById(rootView, id);
      if (stepsImage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.topLayout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.transparent_image;
      ImageView transparentImage = ViewBindings.findChildViewById(rootView, id);
      if (transparentImage == null) {
        break missingId;
      }

      id = R.id.viewPager;
      CustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. Many neighbouring parameters share a
      // type (several ImageViews, TextViews, LinearLayouts and RelativeLayouts), so a swapped
      // argument would still compile and silently bind the wrong view.
      return new TrimMainScreenBinding((RelativeLayout) rootView, afterLayout, afterPhoto,
          afterPhotoCount, beforeLayout, beforePhoto, beforePhotoCount, c, geoLocationMapLayout,
          imageLayout, map, noTrimImage, noTrimImageLayout, photoCount, scrollView, stepsImage,
          tabLayout, topLayout, transparentImage, viewPager);
    }
    // Converts the id of the first absent view back to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is an unchecked exception, never a null binding, so callers either get every view or
    // nothing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
