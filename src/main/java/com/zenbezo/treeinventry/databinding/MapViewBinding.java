/*
 * Keeps typed references to the views of the map_view layout, so callers can reach the map, the
 * search controls, the filter row and the location button without looking up ids again. A caller
 * either uses inflate, which builds the layout and passes the new root to bind, or calls bind on a
 * view tree that already exists. bind finds every required child by id. It then returns a binding
 * whose view fields are all non-null, or throws an exception naming the first id it could not
 * find. An instance holds nothing but these final references.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenbezo.treeinventry.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class MapViewBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the view it receives to RelativeLayout, and it does
   * so only after every lookup has succeeded, so a root of another type fails with
   * ClassCastException at that point.
   */
  private final RelativeLayout rootView;

  public final ImageView filterImg;

  public final TextView filterLabel;

  public final LinearLayout filterLayout;

  public final MapView map;

  public final FloatingActionButton myLocationBtn;

  public final LinearLayout search;

  public final Button searchArea;

  public final SearchView searchText;

  private MapViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView filterImg,
      @NonNull TextView filterLabel, @NonNull LinearLayout filterLayout, @NonNull MapView map,
      @NonNull FloatingActionButton myLocationBtn, @NonNull LinearLayout search,
      @NonNull Button searchArea, @NonNull SearchView searchText) {
    this.rootView = rootView;
    this.filterImg = filterImg;
    this.filterLabel = filterLabel;
    this.filterLayout = filterLayout;
    this.map = map;
    this.myLocationBtn = myLocationBtn;
    this.search = search;
    this.searchArea = searchArea;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root therefore gets no layout parameters from a container and
    // is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the view is added by hand below. A non-null parent
    // therefore only supplies layout parameters here. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup. When a lookup returns null and breaks out of this
    // block, id still holds the missing view's id. The checks run in this fixed order, so if
    // filterImg and map were both absent, only filterImg would be reported.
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

      id = R.id.myLocationBtn;
      FloatingActionButton myLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = R.id.search;
      LinearLayout search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.searchArea;
      Button searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.searchText;
      SearchView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      return new MapViewBinding((RelativeLayout) rootView, filterImg, filterLabel, filterLayout,
          map, myLocationBtn, search, searchArea, searchText);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/name, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
