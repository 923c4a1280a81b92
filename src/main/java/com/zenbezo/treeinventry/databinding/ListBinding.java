/*
 * Inflates the list layout, or wraps a view from it, and holds its LinearLayout root with six
 * child views: dialogTitle, inputValues, list, resetBtn, search and showResultsBtn. bind resolves
 * all six by id and, if any is absent, throws naming the first one before any binding is built.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

/**
 * resetBtn is declared as a TextView although showResultsBtn is a Button, so code touching
 * resetBtn gets only TextView methods.
 */
public final class ListBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView dialogTitle;

  public final EditText inputValues;

  public final ListView list;

  public final TextView resetBtn;

  public final SearchView search;

  public final Button showResultsBtn;

  private ListBinding(LinearLayout rootView, TextView dialogTitle, EditText inputValues,
      ListView list, TextView resetBtn, SearchView search, Button showResultsBtn) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.inputValues = inputValues;
    this.list = list;
    this.resetBtn = resetBtn;
    this.search = search;
    this.showResultsBtn = showResultsBtn;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent afterward when attachToParent is
   * true, which then needs a non-null parent. A non-null parent with false still supplies layout
   * params.
   */
  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it once all six lookups
   * succeed.
   */
  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups follow field order and stop at the first null; if list and search were both absent,
    // only list would be reported.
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

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.showResultsBtn;
      Button showResultsBtn = ViewBindings.findChildViewById(rootView, id);
      if (showResultsBtn == null) {
        break missingId;
      }

      return new ListBinding((LinearLayout) rootView, dialogTitle, inputValues, list, resetBtn,
          search, showResultsBtn);
    }
    // id is the failing lookup's id, turned into its resource name by getResourceName for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
