/*
 * Inflates the language_alert layout, or wraps a view from it, and holds its ConstraintLayout root
 * with a LinearLayout, two Buttons and two TextViews. bind resolves all five children by id before
 * constructing, and throws with the first absent id's resource name otherwise. So every @NonNull
 * field is in fact non-null in a returned binding.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

/**
 * Fields are final and set once by the private constructor, and callers read the views directly
 * from them.
 */
public final class LanguageAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button closeBtn;

  @NonNull
  public final Button goBtn;

  @NonNull
  public final TextView pendingReportsLabel;

  @NonNull
  public final TextView pendingReportsLabel1;

  private LanguageAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button closeBtn, @NonNull Button goBtn,
      @NonNull TextView pendingReportsLabel, @NonNull TextView pendingReportsLabel1) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.closeBtn = closeBtn;
    this.goBtn = goBtn;
    this.pendingReportsLabel = pendingReportsLabel;
    this.pendingReportsLabel1 = pendingReportsLabel1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the ConstraintLayout root is returned unattached and without
   * layout params taken from its XML.
   */
  @NonNull
  public static LanguageAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs layout params during inflation. Adding to it is a separate step, so
   * bind always receives the inflated root rather than the parent.
   */
  @NonNull
  public static LanguageAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout holding all five ids; a wrong root type fails at the cast
   * after all lookups pass.
   */
  @NonNull
  public static LanguageAlertBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Checks run in field order, so if goBtn and closeBtn are both absent the message names
    // closeBtn.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.goBtn;
      Button goBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBtn == null) {
        break missingId;
      }

      id = R.id.pendingReportsLabel;
      TextView pendingReportsLabel = ViewBindings.findChildViewById(rootView, id);
      if (pendingReportsLabel == null) {
        break missingId;
      }

      id = R.id.pendingReportsLabel1;
      TextView pendingReportsLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (pendingReportsLabel1 == null) {
        break missingId;
      }

      return new LanguageAlertBinding((ConstraintLayout) rootView, buttonsLayout, closeBtn, goBtn,
          pendingReportsLabel, pendingReportsLabel1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
