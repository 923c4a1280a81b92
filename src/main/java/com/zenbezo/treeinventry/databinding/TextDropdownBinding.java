/*
 * Inflates or wraps the text_dropdown layout and keeps typed references to its title, label, text
 * input, reset view and spinner, so callers need no findViewById calls or casts. Both inflate
 * overloads end in bind, which looks up every required child by id and either builds the holder or
 * throws, naming the first id it could not find. The holder keeps no state beyond these final
 * references to views that belong to the inflated tree.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

/**
 * Helper class used to bind layout values to java objects directly
 */
public final class TextDropdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final EditText inputValues;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView resetBtn;

  @NonNull
  public final Spinner valueSelector;

  private TextDropdownBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull EditText inputValues, @NonNull TextView label, @NonNull TextView resetBtn,
      @NonNull Spinner valueSelector) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.inputValues = inputValues;
    this.label = label;
    this.resetBtn = resetBtn;
    this.valueSelector = valueSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // left to the explicit addView below, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.text_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextDropdownBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dialogTitle;
      // Lookups run in this fixed order, so if several ids are absent the message names
      // dialogTitle before any later one.
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.inputValues;
      EditText inputValues = ViewBindings.findChildViewById(rootView, id);
      if (inputValues == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.value_selector;
      Spinner valueSelector = ViewBindings.findChildViewById(rootView, id);
      if (valueSelector == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views, so no public field is ever null.
      return new TextDropdownBinding((LinearLayout) rootView, dialogTitle, inputValues, label,
          resetBtn, valueSelector);
    }
    // Turns the numeric id back into its full resource name, so the message names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
