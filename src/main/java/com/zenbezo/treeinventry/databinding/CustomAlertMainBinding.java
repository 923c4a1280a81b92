/*
 * Binds the main custom alert layout, a ConstraintLayout with a buttons container, close and go
 * buttons and a pending reports label, to typed fields. The inflate overloads build the view and
 * pass it to bind, which looks up the four children by id in order. If a child is missing, bind
 * throws a NullPointerException naming the first one absent. The binding stores view references
 * only, and the root is reachable through getRoot.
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

public final class CustomAlertMainBinding implements ViewBinding {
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

  private CustomAlertMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button closeBtn, @NonNull Button goBtn,
      @NonNull TextView pendingReportsLabel) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.closeBtn = closeBtn;
    this.goBtn = goBtn;
    this.pendingReportsLabel = pendingReportsLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the root itself; when attachToParent is true, addView does so and
   * requires a non-null parent, otherwise it throws NullPointerException.
   */
  @NonNull
  public static CustomAlertMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_alert_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups go buttonsLayout, closeBtn, goBtn, pendingReportsLabel. If goBtn and
    // pendingReportsLabel are both absent, id is left at goBtn and only that name reaches the
    // message.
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

      // The root is cast to ConstraintLayout only after all four children are found, so a root of
      // another type fails with ClassCastException here.
      return new CustomAlertMainBinding((ConstraintLayout) rootView, buttonsLayout, closeBtn, goBtn,
          pendingReportsLabel);
    }
    // getResourceName converts the stored integer id into its resource name, so the message shows
    // a name such as pendingReportsLabel rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
