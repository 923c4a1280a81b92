/*
 * Wraps the add tree screen layout, a RelativeLayout around a single map view, in a binding whose
 * only public field is that map. Both inflate overloads funnel into bind, which finds the map by
 * id and throws a NullPointerException carrying its resource name if it is absent.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ContentAddtreeScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MapView mapviewAddtree;

  private ContentAddtreeScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull MapView mapviewAddtree) {
    this.rootView = rootView;
    this.mapviewAddtree = mapviewAddtree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAddtreeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAddtreeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_addtree_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAddtreeScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.mapview_addtree;
      MapView mapviewAddtree = ViewBindings.findChildViewById(rootView, id);
      if (mapviewAddtree == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after the map lookup succeeds, so a root of
      // another type fails here with ClassCastException rather than with the missing-view
      // exception.
      return new ContentAddtreeScreenBinding((RelativeLayout) rootView, mapviewAddtree);
    }
    // getResourceName turns the integer id into its resource name, so the message shows a name
    // such as mapview_addtree rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
