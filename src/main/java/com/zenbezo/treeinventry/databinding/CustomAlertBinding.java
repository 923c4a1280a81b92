/*
 * Binds the custom alert layout, a ConstraintLayout holding two labels, two images and two
 * buttons, to typed fields. Callers inflate the layout through inflate or pass an existing root to
 * bind, and bind is the single place where each child is located by id. A missing child stops
 * binding with a NullPointerException that names it, so a partly filled binding is never returned.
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

public final class CustomAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addTreeButton;

  @NonNull
  public final ImageView addedTreeImage;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView nextStepLabel;

  @NonNull
  public final TextView treeAddedLabel;

  @NonNull
  public final Button trimButton;

  /**
   * Only bind calls this private constructor, and only after every child lookup has returned a
   * view, which lets each field be final and hold a view.
   */
  private CustomAlertBinding(@NonNull ConstraintLayout rootView, @NonNull Button addTreeButton,
      @NonNull ImageView addedTreeImage, @NonNull ImageView closeBtn,
      @NonNull TextView nextStepLabel, @NonNull TextView treeAddedLabel,
      @NonNull Button trimButton) {
    this.rootView = rootView;
    this.addTreeButton = addTreeButton;
    this.addedTreeImage = addedTreeImage;
    this.closeBtn = closeBtn;
    this.nextStepLabel = nextStepLabel;
    this.treeAddedLabel = treeAddedLabel;
    this.trimButton = trimButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * During inflation parent is used only for layout parameters, because attachToRoot is always
   * false there. Adding to the parent is a separate addView step that needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static CustomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Six lookups run in a fixed order from addTreeButton to trimButton. For a layout lacking both
    // closeBtn and trimButton, id stops at closeBtn and that is the only name reported.
    missingId: {
      id = R.id.addTreeButton;
      Button addTreeButton = ViewBindings.findChildViewById(rootView, id);
      if (addTreeButton == null) {
        break missingId;
      }

      id = R.id.addedTreeImage;
      ImageView addedTreeImage = ViewBindings.findChildViewById(rootView, id);
      if (addedTreeImage == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.nextStepLabel;
      TextView nextStepLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextStepLabel == null) {
        break missingId;
      }

      id = R.id.treeAddedLabel;
      TextView treeAddedLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeAddedLabel == null) {
        break missingId;
      }

      id = R.id.trimButton;
      Button trimButton = ViewBindings.findChildViewById(rootView, id);
      if (trimButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all lookups, so a root of another type fails here
      // with ClassCastException rather than earlier.
      return new CustomAlertBinding((ConstraintLayout) rootView, addTreeButton, addedTreeImage,
          closeBtn, nextStepLabel, treeAddedLabel, trimButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
