/*
 * Binds the report screen content layout, a RelativeLayout with a filter image, a filter label, a
 * filter LinearLayout and a list view, to typed fields. Both inflate overloads inflate the layout
 * and end in bind, which checks each child id in turn and either builds the binding or throws a
 * NullPointerException naming the first missing view. The root is exposed twice, through getRoot
 * and through the contentReportScreen field.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ContentReportScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind casts the root into this field, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout contentReportScreen;

  @NonNull
  public final ImageView filterImg1;

  @NonNull
  public final TextView filterLabel1;

  @NonNull
  public final LinearLayout layoutFilter;

  @NonNull
  public final ListView reportListView;

  private ContentReportScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentReportScreen, @NonNull ImageView filterImg1,
      @NonNull TextView filterLabel1, @NonNull LinearLayout layoutFilter,
      @NonNull ListView reportListView) {
    this.rootView = rootView;
    this.contentReportScreen = contentReportScreen;
    this.filterImg1 = filterImg1;
    this.filterLabel1 = filterLabel1;
    this.layoutFilter = layoutFilter;
    this.reportListView = reportListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentReportScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflated root is returned whether or not it was attached. When attachToParent is true,
   * parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static ContentReportScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_report_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentReportScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even if every child exists.
      RelativeLayout contentReportScreen = (RelativeLayout) rootView;

      id = R.id.filterImg1;
      ImageView filterImg1 = ViewBindings.findChildViewById(rootView, id);
      if (filterImg1 == null) {
        break missingId;
      }

      id = R.id.filterLabel1;
      TextView filterLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (filterLabel1 == null) {
        break missingId;
      }

      id = R.id.layoutFilter;
      LinearLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.reportListView;
      ListView reportListView = ViewBindings.findChildViewById(rootView, id);
      if (reportListView == null) {
        break missingId;
      }

      return new ContentReportScreenBinding((RelativeLayout) rootView, contentReportScreen,
          filterImg1, filterLabel1, layoutFilter, reportListView);
    }
    // Reached only after a break, with id holding the last id tried. For example, if filterLabel1
    // is missing, the lookups for layoutFilter and reportListView never run and the message names
    // filterLabel1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
