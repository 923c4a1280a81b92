/*
 * Binds the views of the filter_rowtype1 layout: a label and value pair, a progress bar, a row
 * container, and a chip area made of a heading, a LinearLayout and a Material ChipGroup. inflate
 * builds the tree from R.layout.filter_rowtype1 and passes its root to bind. bind then resolves
 * seven children by id in a fixed order. If all are found, they go to the private constructor; the
 * first one missing stops the process with an exception naming it. The root must be a
 * LinearLayout, and it is kept as rootView for getRoot.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.zenbezo.treeinventry.R;

public final class FilterRowtype1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id like any other child. If the view with this id is not a ChipGroup, bind throws
   * ClassCastException at this lookup.
   */
  @NonNull
  public final ChipGroup chipGrp;

  @NonNull
  public final TextView chipHeading;

  /**
   * This is a LinearLayout found below the root, separate from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout chipLayout;

  @NonNull
  public final TextView filterTypeLabel;

  @NonNull
  public final TextView filterTypeValues;

  @NonNull
  public final ProgressBar listItemPbar;

  @NonNull
  public final RelativeLayout rowLayout;

  private FilterRowtype1Binding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipGrp,
      @NonNull TextView chipHeading, @NonNull LinearLayout chipLayout,
      @NonNull TextView filterTypeLabel, @NonNull TextView filterTypeValues,
      @NonNull ProgressBar listItemPbar, @NonNull RelativeLayout rowLayout) {
    this.rootView = rootView;
    this.chipGrp = chipGrp;
    this.chipHeading = chipHeading;
    this.chipLayout = chipLayout;
    this.filterTypeLabel = filterTypeLabel;
    this.filterTypeValues = filterTypeValues;
    this.listItemPbar = listItemPbar;
    this.rowLayout = rowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterRowtype1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterRowtype1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. It is added to parent below only when
    // attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_rowtype1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterRowtype1Binding bind(@NonNull View rootView) {
    int id;
    // Every break jumps past the return to the exception below, carrying the id of the failed
    // lookup. For example, if rowLayout is the only view missing, the six earlier lookups succeed,
    // id ends at R.id.rowLayout, and the message names rowLayout.
    missingId: {
      id = R.id.chipGrp;
      ChipGroup chipGrp = ViewBindings.findChildViewById(rootView, id);
      if (chipGrp == null) {
        break missingId;
      }

      id = R.id.chipHeading;
      TextView chipHeading = ViewBindings.findChildViewById(rootView, id);
      if (chipHeading == null) {
        break missingId;
      }

      id = R.id.chipLayout;
      LinearLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.filterTypeLabel;
      TextView filterTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeLabel == null) {
        break missingId;
      }

      id = R.id.filterTypeValues;
      TextView filterTypeValues = ViewBindings.findChildViewById(rootView, id);
      if (filterTypeValues == null) {
        break missingId;
      }

      id = R.id.listItemPbar;
      ProgressBar listItemPbar = ViewBindings.findChildViewById(rootView, id);
      if (listItemPbar == null) {
        break missingId;
      }

      id = R.id.rowLayout;
      RelativeLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast here, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new FilterRowtype1Binding((LinearLayout) rootView, chipGrp, chipHeading, chipLayout,
          filterTypeLabel, filterTypeValues, listItemPbar, rowLayout);
    }
    // Converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
