/*
 * Binds the report_row layout, whose LinearLayout root holds an address text, a number-of-days
 * text, a tree image, a tree name text and a count text. inflate builds the layout and hands the
 * root to bind. bind looks up the five children in order and returns a binding only if all exist.
 * Otherwise it throws naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ReportRowBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. bind casts to it only after every lookup succeeds, so another root
   * type throws ClassCastException at that point.
   */
  private final LinearLayout rootView;

  public final TextView address;

  public final TextView numberOfdays;

  public final ImageView treeImage;

  public final TextView treeNameId;

  /**
   * Bound from the resource id txt_count, so the field name and the layout id differ in form.
   */
  public final TextView txtCount;

  private ReportRowBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView numberOfdays, @NonNull ImageView treeImage, @NonNull TextView treeNameId,
      @NonNull TextView txtCount) {
    this.rootView = rootView;
    this.address = address;
    this.numberOfdays = numberOfdays;
    this.treeImage = treeImage;
    this.treeNameId = treeNameId;
    this.txtCount = txtCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a given parent only supplies layout parameters. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.report_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportRowBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup. A null result breaks out with id naming that view, so
    // only the first missing child in this order is reported.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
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

      id = R.id.txt_count;
      TextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      return new ReportRowBinding((LinearLayout) rootView, address, numberOfdays, treeImage,
          treeNameId, txtCount);
    }
    // Converts the int id to its full resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
