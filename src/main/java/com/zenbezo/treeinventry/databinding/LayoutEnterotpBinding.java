/*
 * Inflates the layout_enterotp layout, or wraps a view from it, and holds its LinearLayout root
 * with eight child views: an EditText, a Button, an ImageView, a LinearLayout and four TextViews.
 * bind finds each one by id in a fixed order and constructs the binding only if all eight exist.
 * Otherwise it throws with the first absent id's resource name. resendBtn is a TextView, not a
 * Button, so only TextView methods are available on it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class LayoutEnterotpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView OtpText;

  @NonNull
  public final ImageView clientLogo;

  @NonNull
  public final TextView dummyTextView;

  @NonNull
  public final EditText enterOTP;

  @NonNull
  public final LinearLayout logoHolder;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final TextView otptimer;

  @NonNull
  public final TextView resendBtn;

  private LayoutEnterotpBinding(@NonNull LinearLayout rootView, @NonNull TextView OtpText,
      @NonNull ImageView clientLogo, @NonNull TextView dummyTextView, @NonNull EditText enterOTP,
      @NonNull LinearLayout logoHolder, @NonNull Button nextBtn, @NonNull TextView otptimer,
      @NonNull TextView resendBtn) {
    this.rootView = rootView;
    this.OtpText = OtpText;
    this.clientLogo = clientLogo;
    this.dummyTextView = dummyTextView;
    this.enterOTP = enterOTP;
    this.logoHolder = logoHolder;
    this.nextBtn = nextBtn;
    this.otptimer = otptimer;
    this.resendBtn = resendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root comes back detached and without layout params from its XML
   * attributes.
   */
  @NonNull
  public static LayoutEnterotpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the root is added with parent.addView
   * after inflation.
   */
  @NonNull
  public static LayoutEnterotpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_enterotp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEnterotpBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // A layout lacking both enterOTP and nextBtn reports enterOTP, because lookups run in field
    // order and stop at the first null.
    missingId: {
      id = R.id.OtpText;
      TextView OtpText = ViewBindings.findChildViewById(rootView, id);
      if (OtpText == null) {
        break missingId;
      }

      // The clientLogo field is filled from the id client_logo. Field and id names differ here, so
      // a search by one name will not find the other.
      id = R.id.client_logo;
      ImageView clientLogo = ViewBindings.findChildViewById(rootView, id);
      if (clientLogo == null) {
        break missingId;
      }

      id = R.id.dummyTextView;
      TextView dummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextView == null) {
        break missingId;
      }

      id = R.id.enterOTP;
      EditText enterOTP = ViewBindings.findChildViewById(rootView, id);
      if (enterOTP == null) {
        break missingId;
      }

      id = R.id.logoHolder;
      LinearLayout logoHolder = ViewBindings.findChildViewById(rootView, id);
      if (logoHolder == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      Button nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.otptimer;
      TextView otptimer = ViewBindings.findChildViewById(rootView, id);
      if (otptimer == null) {
        break missingId;
      }

      id = R.id.resendBtn;
      TextView resendBtn = ViewBindings.findChildViewById(rootView, id);
      if (resendBtn == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws after all lookups have passed.
      return new LayoutEnterotpBinding((LinearLayout) rootView, OtpText, clientLogo, dummyTextView,
          enterOTP, logoHolder, nextBtn, otptimer, resendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
