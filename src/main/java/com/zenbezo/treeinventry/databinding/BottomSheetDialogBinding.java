/*
 * Wraps the bottom sheet dialog layout, a LinearLayout root holding a label and two buttons, in an
 * object with one typed field per view. Callers either use one of the two inflate methods or hand
 * an already inflated root to bind, and both paths end in bind. bind looks up every child by id
 * and fails with a NullPointerException that names the first one it cannot find. The instance
 * holds only view references and keeps no other state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class BottomSheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field instead of looking
   * up a child.
   */
  @NonNull
  public final LinearLayout bottomSheetDialog;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView trimRequiredLabel;

  @NonNull
  public final Button yesButton;

  private BottomSheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheetDialog, @NonNull Button noButton,
      @NonNull TextView trimRequiredLabel, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.bottomSheetDialog = bottomSheetDialog;
    this.noButton = noButton;
    this.trimRequiredLabel = trimRequiredLabel;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToRoot false, so a given parent only supplies layout
   * parameters. Attaching is a separate addView step, which throws NullPointerException if
   * attachToParent is true and parent is null.
   */
  @NonNull
  public static BottomSheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child exists.
      LinearLayout bottomSheetDialog = (LinearLayout) rootView;

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.trimRequiredLabel;
      TextView trimRequiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (trimRequiredLabel == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new BottomSheetDialogBinding((LinearLayout) rootView, bottomSheetDialog, noButton,
          trimRequiredLabel, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
