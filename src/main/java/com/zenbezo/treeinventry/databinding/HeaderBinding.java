/*
 * Holds typed references to a header layout whose root is a RelativeLayout: a filter ImageView,
 * TextView and LinearLayout, with the root exposed again as header. bind resolves the three filter
 * children by id and throws naming the first one absent. It then reuses the root for header, so
 * getRoot() and header return the same object. The inflate overloads build the view tree and
 * delegate to bind.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView filterImg;

  @NonNull
  public final TextView filterLabel;

  @NonNull
  public final LinearLayout filterLayout;

  /**
   * No lookup backs this field; bind stores the root RelativeLayout here.
   */
  @NonNull
  public final RelativeLayout header;

  private HeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView filterImg,
      @NonNull TextView filterLabel, @NonNull LinearLayout filterLayout,
      @NonNull RelativeLayout header) {
    this.rootView = rootView;
    this.filterImg = filterImg;
    this.filterLabel = filterLabel;
    this.filterLayout = filterLayout;
    this.header = header;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind needs,
    // rather than parent.
    View root = inflater.inflate(R.layout.header, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Checked first, so if filterImg and filterLayout are both absent, the message names
      // filterImg.
      id = R.id.filterImg;
      ImageView filterImg = ViewBindings.findChildViewById(rootView, id);
      if (filterImg == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterLayout == null) {
        break missingId;
      }

      // Reuses the root instead of looking it up; the cast throws ClassCastException when the
      // layout root is not a RelativeLayout.
      RelativeLayout header = (RelativeLayout) rootView;

      return new HeaderBinding((RelativeLayout) rootView, filterImg, filterLabel, filterLayout,
          header);
    }
    // Converts the id of the first missing child into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
