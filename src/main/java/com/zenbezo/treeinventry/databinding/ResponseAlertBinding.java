/*
 * Binds the response_alert layout, whose ConstraintLayout root holds an alert text, a close button
 * and a message text. inflate builds the layout and passes the root to bind. bind returns a
 * binding with all three views, or throws a NullPointerException naming the first one it could not
 * find.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ResponseAlertBinding implements ViewBinding {
  /**
   * The cast to ConstraintLayout in bind runs only after all three lookups succeed, so a root of
   * another type throws ClassCastException there.
   */
  private final ConstraintLayout rootView;

  public final TextView alert;

  public final Button closeBtn;

  public final TextView message;

  private ResponseAlertBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alert,
      @NonNull Button closeBtn, @NonNull TextView message) {
    this.rootView = rootView;
    this.alert = alert;
    this.closeBtn = closeBtn;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResponseAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters here, and attaching is done below. A
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.response_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResponseAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so if alert and message are both missing, only alert is
    // reported.
    missingId: {
      id = R.id.alert;
      TextView alert = ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ResponseAlertBinding((ConstraintLayout) rootView, alert, closeBtn, message);
    }
    // getResourceName gives the package:id/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
