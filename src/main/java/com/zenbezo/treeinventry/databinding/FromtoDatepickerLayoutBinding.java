/*
 * Holds typed references to a date-range layout: two DatePicker widgets, four dividers typed as
 * plain View, one Button and five TextViews, all under a LinearLayout root. The inflate overloads
 * build the view tree and hand its root to bind. bind looks up each of the twelve children by id
 * in declaration order and throws on the first absent one, naming it by resource name. Because the
 * constructor is private and only bind calls it, any instance has all twelve fields set to views
 * found in the layout.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class FromtoDatepickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DatePicker datePicker1;

  @NonNull
  public final DatePicker datePicker2;

  @NonNull
  public final TextView dateRangeLabel;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The dividers are typed as plain View, so any widget class placed under these ids satisfies the
   * lookup.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView fromDate;

  /**
   * Typed as TextView, so a Button under this id also binds, since Button extends TextView, but
   * callers see only TextView methods.
   */
  @NonNull
  public final TextView resetBtn;

  /**
   * Typed as Button, so a plain TextView under this id fails the cast in bind with
   * ClassCastException.
   */
  @NonNull
  public final Button showResultsBtn;

  @NonNull
  public final TextView toDate;

  /**
   * Private so that construction goes only through bind, after every lookup has succeeded.
   */
  private FromtoDatepickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DatePicker datePicker1, @NonNull DatePicker datePicker2,
      @NonNull TextView dateRangeLabel, @NonNull TextView dialogTitle, @NonNull View divider1,
      @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
      @NonNull TextView fromDate, @NonNull TextView resetBtn, @NonNull Button showResultsBtn,
      @NonNull TextView toDate) {
    this.rootView = rootView;
    this.datePicker1 = datePicker1;
    this.datePicker2 = datePicker2;
    this.dateRangeLabel = dateRangeLabel;
    this.dialogTitle = dialogTitle;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.fromDate = fromDate;
    this.resetBtn = resetBtn;
    this.showResultsBtn = showResultsBtn;
    this.toDate = toDate;
  }

  /**
   * Returns the LinearLayout root that was passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_width and layout_height attributes are not applied,
   * because the inflater has no container from which to build layout params.
   */
  @NonNull
  public static FromtoDatepickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FromtoDatepickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the view returned is the layout root; with true, the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.fromto_datepicker_layout, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FromtoDatepickerLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checked first, so if both datePicker1 and toDate are absent, the message names datePicker1
      // and never reaches toDate.
      id = R.id.datePicker1;
      DatePicker datePicker1 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker1 == null) {
        break missingId;
      }

      id = R.id.datePicker2;
      DatePicker datePicker2 = ViewBindings.findChildViewById(rootView, id);
      if (datePicker2 == null) {
        break missingId;
      }

      id = R.id.dateRangeLabel;
      TextView dateRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeLabel == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.fromDate;
      TextView fromDate = ViewBindings.findChildViewById(rootView, id);
      if (fromDate == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.showResultsBtn;
      // The result is cast to Button at this assignment, so a widget under this id that is not a
      // Button throws ClassCastException instead of breaking out.
      Button showResultsBtn = ViewBindings.findChildViewById(rootView, id);
      if (showResultsBtn == null) {
        break missingId;
      }

      id = R.id.toDate;
      TextView toDate = ViewBindings.findChildViewById(rootView, id);
      if (toDate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FromtoDatepickerLayoutBinding((LinearLayout) rootView, datePicker1, datePicker2,
          dateRangeLabel, dialogTitle, divider1, divider2, divider3, divider4, fromDate, resetBtn,
          showResultsBtn, toDate);
    }
    // The numeric id of the first missing view is converted into its package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
