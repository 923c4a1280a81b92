/*
 * Binds the places_titlebar layout, whose RelativeLayout root holds two text views, btn2 and btn3.
 * inflate builds the layout and passes the root to bind. bind returns a binding only when both
 * views are present, and otherwise throws naming the missing id.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class PlacesTitlebarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView btn2;

  public final TextView btn3;

  private PlacesTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull TextView btn2,
      @NonNull TextView btn3) {
    this.rootView = rootView;
    this.btn2 = btn2;
    this.btn3 = btn3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies layout parameters; the view is
    // then added by hand if requested. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.places_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesTitlebarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If btn2 is missing, the exception names btn2 even when btn3 is
    // also absent.
    missingId: {
      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after both lookups succeed, so a root of another
      // type throws ClassCastException here.
      return new PlacesTitlebarBinding((RelativeLayout) rootView, btn2, btn3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
