/*
 * Binds the views of the activity_tree_details layout to typed final fields so callers can reach
 * each widget without calling findViewById. inflate turns the layout resource into a view tree and
 * hands its root to bind. bind finds every child by id, stops at the first one that is absent, and
 * builds the instance through the private constructor. The root must be a LinearLayout, and
 * getRoot returns it for use as the activity's content view. The fields are set once at
 * construction and never reassigned.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenbezo.treeinventry.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ActivityTreeDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowImage1;

  @NonNull
  public final TextView circuitIdLabel;

  @NonNull
  public final LinearLayout circuitIdLayout;

  @NonNull
  public final TextView circuitIdValue;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final RelativeLayout geoLocationMapLayout;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final EditText locationValue;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView stemTypeLabel;

  @NonNull
  public final SwitchMaterial stemTypeSwitch;

  @NonNull
  public final ImageView transparentImage;

  /**
   * Receives the views that bind has already resolved. The argument order in bind must match this
   * parameter list exactly: six parameters are TextView and two are ImageView, so swapping two
   * arguments of the same type would still compile but wire the wrong widget.
   */
  private ActivityTreeDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrowImage1, @NonNull TextView circuitIdLabel,
      @NonNull LinearLayout circuitIdLayout, @NonNull TextView circuitIdValue,
      @NonNull TextView commentsLabel, @NonNull LinearLayout commentsLayout,
      @NonNull TextView commentsValue, @NonNull RelativeLayout geoLocationMapLayout,
      @NonNull TextView locationLabel, @NonNull EditText locationValue, @NonNull MapView map,
      @NonNull TextView stemTypeLabel, @NonNull SwitchMaterial stemTypeSwitch,
      @NonNull ImageView transparentImage) {
    this.rootView = rootView;
    this.arrowImage1 = arrowImage1;
    this.circuitIdLabel = circuitIdLabel;
    this.circuitIdLayout = circuitIdLayout;
    this.circuitIdValue = circuitIdValue;
    this.commentsLabel = commentsLabel;
    this.commentsLayout = commentsLayout;
    this.commentsValue = commentsValue;
    this.geoLocationMapLayout = geoLocationMapLayout;
    this.locationLabel = locationLabel;
    this.locationValue = locationValue;
    this.map = map;
    this.stemTypeLabel = stemTypeLabel;
    this.stemTypeSwitch = stemTypeSwitch;
    this.transparentImage = transparentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root rather than parent. parent
    // is still passed so the root's layout parameters are built for that container. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_tree_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreeDetailsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup. When a lookup fails and control breaks out of the
    // labelled block, id still names the view that was missing. Checks run in a fixed order, so
    // only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.arrowImage1;
      // findChildViewById searches the views under rootView, not rootView itself.
      ImageView arrowImage1 = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage1 == null) {
        break missingId;
      }

      id = R.id.circuitIdLabel;
      TextView circuitIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdLabel == null) {
        break missingId;
      }

      id = R.id.circuitIdLayout;
      LinearLayout circuitIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdLayout == null) {
        break missingId;
      }

      id = R.id.circuitIdValue;
      TextView circuitIdValue = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdValue == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.commentsLayout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.commentsValue;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.geoLocationMapLayout;
      RelativeLayout geoLocationMapLayout = ViewBindings.findChildViewById(rootView, id);
      if (geoLocationMapLayout == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.locationValue;
      EditText locationValue = ViewBindings.findChildViewById(rootView, id);
      if (locationValue == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.stemTypeLabel;
      TextView stemTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stemTypeLabel == null) {
        break missingId;
      }

      id = R.id.stemTypeSwitch;
      SwitchMaterial stemTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stemTypeSwitch == null) {
        break missingId;
      }

      // The resource id has an underscore name while the field is camel case, so searching the
      // layout for transparentImage will not find it.
      id = R.id.transparent_image;
      ImageView transparentImage = ViewBindings.findChildViewById(rootView, id);
      if (transparentImage == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here, so a tree with any other root type throws
      // ClassCastException even when every child is found.
      return new ActivityTreeDetailsBinding((LinearLayout) rootView, arrowImage1, circuitIdLabel,
          circuitIdLayout, circuitIdValue, commentsLabel, commentsLayout, commentsValue,
          geoLocationMapLayout, locationLabel, locationValue, map, stemTypeLabel, stemTypeSwitch,
          transparentImage);
    }
    // This line is reached only through a break. getResourceName returns the id as
    // package:id/name, so a missing circuitIdValue gives a message ending in :id/circuitIdValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
