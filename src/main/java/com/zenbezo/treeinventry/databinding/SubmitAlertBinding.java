/*
 * Binds the submit_alert layout, whose ConstraintLayout root holds a close button, two
 * report-submitted text views, a step image and a tick image. inflate builds the layout and passes
 * the root to bind, and bind can also be called directly on an existing tree. bind looks up the
 * five children in a fixed order. It returns a binding whose fields are all non-null, or throws
 * naming the first missing id.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class SubmitAlertBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout. The cast in bind happens only after all lookups succeed, so a
   * root of another type throws ClassCastException there.
   */
  private final ConstraintLayout rootView;

  public final Button closeBtn;

  public final TextView reportSubmitted1;

  public final TextView reportSubmitted2;

  public final ImageView submitStepImage;

  public final ImageView tickImage;

  private SubmitAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeBtn,
      @NonNull TextView reportSubmitted1, @NonNull TextView reportSubmitted2,
      @NonNull ImageView submitStepImage, @NonNull ImageView tickImage) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.reportSubmitted1 = reportSubmitted1;
    this.reportSubmitted2 = reportSubmitted2;
    this.submitStepImage = submitStepImage;
    this.tickImage = tickImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubmitAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the alert view is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubmitAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done by hand, so a given parent only
    // supplies layout parameters. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.submit_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubmitAlertBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a missing view breaks out with id naming it. If
    // reportSubmitted2 and tickImage are both absent, only reportSubmitted2 is reported, because
    // it is checked first.
    missingId: {
      id = R.id.closeBtn;
      Button closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.reportSubmitted1;
      TextView reportSubmitted1 = ViewBindings.findChildViewById(rootView, id);
      if (reportSubmitted1 == null) {
        break missingId;
      }

      id = R.id.reportSubmitted2;
      TextView reportSubmitted2 = ViewBindings.findChildViewById(rootView, id);
      if (reportSubmitted2 == null) {
        break missingId;
      }

      id = R.id.submitStepImage;
      ImageView submitStepImage = ViewBindings.findChildViewById(rootView, id);
      if (submitStepImage == null) {
        break missingId;
      }

      id = R.id.tickImage;
      ImageView tickImage = ViewBindings.findChildViewById(rootView, id);
      if (tickImage == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, so every argument passed to the
      // constructor is a real view.
      return new SubmitAlertBinding((ConstraintLayout) rootView, closeBtn, reportSubmitted1,
          reportSubmitted2, submitStepImage, tickImage);
    }
    // Turns the numeric id into its package:id/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
