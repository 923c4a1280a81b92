/*
 * Keeps typed references to the views of the map_view_inprogress layout: the map, the filter row
 * and a quick-filters container. It has no search or location controls. inflate builds the layout
 * and passes the root to bind, and callers with an existing view tree can call bind directly. bind
 * either returns a binding whose view fields are all non-null, or throws naming the first required
 * id it could not find.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class MapViewInprogressBinding implements ViewBinding {
  /**
   * bind casts to RelativeLayout only after all five lookups succeed, so a root of another type
   * throws ClassCastException there.
   */
  private final RelativeLayout rootView;

  public final ImageView filterImg;

  public final TextView filterLabel;

  public final LinearLayout filterLayout;

  public final MapView map;

  public final LinearLayout quickFiltersLayout;

  private MapViewInprogressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView filterImg,
      @NonNull TextView filterLabel, @NonNull LinearLayout filterLayout, @NonNull MapView map,
      @NonNull LinearLayout quickFiltersLayout) {
    this.rootView = rootView;
    this.filterImg = filterImg;
    this.filterLabel = filterLabel;
    this.filterLayout = filterLayout;
    this.map = map;
    this.quickFiltersLayout = quickFiltersLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewInprogressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapViewInprogressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters during inflation. Attaching is done
    // separately so that the flag is honoured, and a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.map_view_inprogress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewInprogressBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so breaking out of this block leaves it pointing at the
    // first missing view in this order: filterImg, filterLabel, filterLayout, map,
    // quickFiltersLayout.
    missingId: {
      id = R.id.filterImg;
      ImageView filterImg = ViewBindings.findChildViewById(rootView, id);
      if (filterImg == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.quickFiltersLayout;
      LinearLayout quickFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (quickFiltersLayout == null) {
        break missingId;
      }

      return new MapViewInprogressBinding((RelativeLayout) rootView, filterImg, filterLabel,
          filterLayout, map, quickFiltersLayout);
    }
    // The numeric id is turned into its resource name so the NullPointerException message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
