/*
 * Binds the first dashboard content layout, a RelativeLayout holding a map, a floating location
 * button and a search button, to typed fields. inflate creates the view and, when asked, attaches
 * it to a parent before passing the root to bind; bind can also be called directly on a view
 * inflated elsewhere. bind resolves the three children by id in a fixed order and either returns a
 * populated binding or throws, so a returned binding never holds a null child view.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenbezo.treeinventry.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ContentDashScreen1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself: bind fills it by casting rootView, so it is identical to what
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout contentDashScreen1;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final FloatingActionButton myLocationBtn;

  @NonNull
  public final Button searchArea;

  private ContentDashScreen1Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentDashScreen1, @NonNull MapView mapView,
      @NonNull FloatingActionButton myLocationBtn, @NonNull Button searchArea) {
    this.rootView = rootView;
    this.contentDashScreen1 = contentDashScreen1;
    this.mapView = mapView;
    this.myLocationBtn = myLocationBtn;
    this.searchArea = searchArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDashScreen1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDashScreen1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_dash_screen1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashScreen1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Casting first means a root that is not a RelativeLayout fails with ClassCastException
      // before any child is searched.
      RelativeLayout contentDashScreen1 = (RelativeLayout) rootView;

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.myLocationBtn;
      FloatingActionButton myLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = R.id.searchArea;
      Button searchArea = ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; rootView is passed twice, once as the
      // root and once as contentDashScreen1.
      return new ContentDashScreen1Binding((RelativeLayout) rootView, contentDashScreen1, mapView,
          myLocationBtn, searchArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
