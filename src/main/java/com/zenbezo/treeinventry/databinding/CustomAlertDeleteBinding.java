/*
 * Binds the delete alert layout to typed fields: a ConstraintLayout with a buttons container,
 * cancel and delete buttons, a comments label, an editable comments field, an image and a delete
 * tree label. inflate creates the view tree and hands it to bind, and bind can also adopt a view
 * inflated elsewhere. bind walks seven ids in order and returns a binding only when every one
 * resolves; otherwise it throws a NullPointerException naming the first absent view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class CustomAlertDeleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final EditText commentsValue;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final ImageView deleteImages;

  @NonNull
  public final TextView deleteTreeLabel;

  private CustomAlertDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull Button cancelBtn,
      @NonNull TextView commentsLabel, @NonNull EditText commentsValue, @NonNull Button deleteBtn,
      @NonNull ImageView deleteImages, @NonNull TextView deleteTreeLabel) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelBtn = cancelBtn;
    this.commentsLabel = commentsLabel;
    this.commentsValue = commentsValue;
    this.deleteBtn = deleteBtn;
    this.deleteImages = deleteImages;
    this.deleteTreeLabel = deleteTreeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated without a parent and returned without one, so it carries no
   * parent-derived layout parameters.
   */
  @NonNull
  public static CustomAlertDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView. Otherwise the
   * view is inflated against parent only for its layout parameters.
   */
  @NonNull
  public static CustomAlertDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_alert_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDeleteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step records the id before searching, so after a break id still names the view that was
    // not found. For example, if commentsValue is absent, deleteBtn, deleteImages and
    // deleteTreeLabel are never searched.
    missingId: {
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.commentsValue;
      // findChildViewById returns a generic type inferred from this variable, so a view with this
      // id that is not an EditText fails with ClassCastException at the assignment.
      EditText commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.deleteImages;
      ImageView deleteImages = ViewBindings.findChildViewById(rootView, id);
      if (deleteImages == null) {
        break missingId;
      }

      id = R.id.deleteTreeLabel;
      TextView deleteTreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deleteTreeLabel == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all seven lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new CustomAlertDeleteBinding((ConstraintLayout) rootView, buttonsLayout, cancelBtn,
          commentsLabel, commentsValue, deleteBtn, deleteImages, deleteTreeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
