/*
 * Binds the report_row2 layout, whose ConstraintLayout root holds an address text, a LinearLayout
 * named lay, a number-of-days text, a tree image and a tree name text. inflate builds the layout
 * and passes the root to bind, and bind can also be called on a view tree that already exists.
 * bind checks the five children in a fixed order. It returns a binding with all fields non-null,
 * or throws naming the first missing id.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ReportRow2Binding implements ViewBinding {
  /**
   * The root is a ConstraintLayout. The cast in bind runs only after all lookups succeed, so a
   * root of another type throws ClassCastException there.
   */
  private final ConstraintLayout rootView;

  public final TextView address;

  public final LinearLayout lay;

  public final TextView numberOfdays;

  public final ImageView treeImage;

  public final TextView treeNameId;

  private ReportRow2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout lay, @NonNull TextView numberOfdays, @NonNull ImageView treeImage,
      @NonNull TextView treeNameId) {
    this.rootView = rootView;
    this.address = address;
    this.lay = lay;
    this.numberOfdays = numberOfdays;
    this.treeImage = treeImage;
    this.treeNameId = treeNameId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportRow2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportRow2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. A given parent only provides layout parameters, and attaching
    // happens by hand below. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.report_row2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportRow2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a view is missing the exception names the first absent
    // id in this order: address, lay, numberOfdays, treeImage, treeNameId.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.lay;
      LinearLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.numberOfdays;
      TextView numberOfdays = ViewBindings.findChildViewById(rootView, id);
      if (numberOfdays == null) {
        break missingId;
      }

      id = R.id.treeImage;
      ImageView treeImage = ViewBindings.findChildViewById(rootView, id);
      if (treeImage == null) {
        break missingId;
      }

      id = R.id.treeNameId;
      TextView treeNameId = ViewBindings.findChildViewById(rootView, id);
      if (treeNameId == null) {
        break missingId;
      }

      return new ReportRow2Binding((ConstraintLayout) rootView, address, lay, numberOfdays,
          treeImage, treeNameId);
    }
    // The resource name, in the form package:id/name, makes the thrown message identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
