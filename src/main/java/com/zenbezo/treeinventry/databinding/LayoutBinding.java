/*
 * Inflates the layout resource, or wraps a view from it, and holds its root together with add, g,
 * grid and line, where grid is an ExpandableHeightGridView. Unlike its sibling bindings it keeps
 * the root as a plain View with no cast. So bind accepts any root type, as long as the four ids
 * are found beneath it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.Adapters.ExpandableHeightGridView;
import com.zenbezo.treeinventry.R;

/**
 * A returned binding always has all four child fields set, because bind throws before construction
 * otherwise.
 */
public final class LayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView add;

  @NonNull
  public final LinearLayout g;

  @NonNull
  public final ExpandableHeightGridView grid;

  @NonNull
  public final LinearLayout line;

  private LayoutBinding(@NonNull View rootView, @NonNull ImageView add, @NonNull LinearLayout g,
      @NonNull ExpandableHeightGridView grid, @NonNull LinearLayout line) {
    this.rootView = rootView;
    this.add = add;
    this.g = g;
    this.grid = grid;
    this.line = line;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; it is added to parent afterward only when attachToParent
   * is true. So a null parent is allowed only with false.
   */
  @NonNull
  public static LayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Stops at the first absent view; with both g and grid missing, the error names g.
    missingId: {
      id = R.id.add;
      ImageView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.g;
      LinearLayout g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.grid;
      ExpandableHeightGridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new LayoutBinding(rootView, add, g, grid, line);
    }
    // Converts the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
