/*
 * Inflates or wraps the viewdeletedtreelayout layout, a RelativeLayout containing an add image, a
 * deleted-comments label, an editable comments field, a grid of the project's
 * ExpandableHeightGridView class and several LinearLayouts, and exposes each as a final field. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the eight child ids
 * in a fixed order and builds the holder only if every one exists; otherwise it throws a
 * NullPointerException naming the first absent id. The holder owns no state beyond these
 * references into the inflated tree.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.Adapters.ExpandableHeightGridView;
import com.zenbezo.treeinventry.R;

/**
 * Helper class used to bind layout values to java objects directly
 */
public final class ViewdeletedtreelayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final TextView deletedCommentsLabel;

  /**
   * The binding neither reads nor writes this field's text; it holds the same EditText the layout
   * tree displays, so changes made through it appear on screen.
   */
  @NonNull
  public final EditText deletedCommentsValue;

  @NonNull
  public final LinearLayout deletedCommentsView;

  @NonNull
  public final LinearLayout g;

  @NonNull
  public final ExpandableHeightGridView grid;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout noPhotoLayout;

  private ViewdeletedtreelayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView add,
      @NonNull TextView deletedCommentsLabel, @NonNull EditText deletedCommentsValue,
      @NonNull LinearLayout deletedCommentsView, @NonNull LinearLayout g,
      @NonNull ExpandableHeightGridView grid, @NonNull LinearLayout line,
      @NonNull LinearLayout noPhotoLayout) {
    this.rootView = rootView;
    this.add = add;
    this.deletedCommentsLabel = deletedCommentsLabel;
    this.deletedCommentsValue = deletedCommentsValue;
    this.deletedCommentsView = deletedCommentsView;
    this.g = g;
    this.grid = grid;
    this.line = line;
    this.noPhotoLayout = noPhotoLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewdeletedtreelayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewdeletedtreelayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the inflater does not attach the root, and the
    // explicit addView below does, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.viewdeletedtreelayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewdeletedtreelayoutBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups start here and run in this fixed order, so with both add and grid absent the
      // message names add.
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.deletedCommentsLabel;
      TextView deletedCommentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (deletedCommentsLabel == null) {
        break missingId;
      }

      id = R.id.deletedCommentsValue;
      EditText deletedCommentsValue = ViewBindings.findChildViewById(rootView, id);
      if (deletedCommentsValue == null) {
        break missingId;
      }

      id = R.id.deletedCommentsView;
      LinearLayout deletedCommentsView = ViewBindings.findChildViewById(rootView, id);
      if (deletedCommentsView == null) {
        break missingId;
      }

      id = R.id.g;
      LinearLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.grid;
      // Assigning to an ExpandableHeightGridView local casts whatever view carries this id.
      ExpandableHeightGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.noPhotoLayout;
      LinearLayout noPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPhotoLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; several parameters are LinearLayouts
      // in a row, so swapped arguments would compile and bind the wrong views.
      return new ViewdeletedtreelayoutBinding((RelativeLayout) rootView, add, deletedCommentsLabel,
          deletedCommentsValue, deletedCommentsView, g, grid, line, noPhotoLayout);
    }
    // Converts the id of the first absent view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked exception rather than a null binding, so callers either get
    // all eight views or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
