/*
 * Binds the views of the filter_dialog layout into final fields: a title TextView, an EditText for
 * input, a ListView, a reset TextView and a show-results Button. inflate builds the tree from
 * R.layout.filter_dialog and passes its root to bind. bind finds each child by id in a fixed order
 * and throws on the first one that is missing. The root must be a LinearLayout, because bind casts
 * it before constructing the binding.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class FilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText inputValues;

  @NonNull
  public final ListView list;

  /**
   * This is typed TextView, not Button, so the layout may use any TextView here, and only TextView
   * methods are available on it.
   */
  @NonNull
  public final TextView resetBtn;

  @NonNull
  public final Button showResultsBtn;

  private FilterDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull EditText inputValues, @NonNull ListView list, @NonNull TextView resetBtn,
      @NonNull Button showResultsBtn) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.inputValues = inputValues;
    this.list = list;
    this.resetBtn = resetBtn;
    this.showResultsBtn = showResultsBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here even when parent is given. That add happens below, and only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break leaves id naming the first absent
    // view. For example, if list is missing, dialogTitle and inputValues pass and the message
    // names list.
    missingId: {
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.inputValues;
      EditText inputValues = ViewBindings.findChildViewById(rootView, id);
      if (inputValues == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.showResultsBtn;
      Button showResultsBtn = ViewBindings.findChildViewById(rootView, id);
      if (showResultsBtn == null) {
        break missingId;
      }

      // The constructor runs only when all five lookups succeeded. A root that is not a
      // LinearLayout throws ClassCastException here.
      return new FilterDialogBinding((LinearLayout) rootView, dialogTitle, inputValues, list,
          resetBtn, showResultsBtn);
    }
    // The id is resolved to its full resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
