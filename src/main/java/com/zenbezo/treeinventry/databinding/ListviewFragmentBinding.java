/*
 * Inflates the listview_fragment layout, or wraps a view from it, and holds its LinearLayout root
 * with the single ListView reportListView. bind throws a NullPointerException naming
 * reportListView if that id is absent, so a returned binding always has it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ListviewFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView reportListView;

  private ListviewFragmentBinding(LinearLayout rootView, ListView reportListView) {
    this.rootView = rootView;
    this.reportListView = reportListView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root with no parent-derived layout params.
   */
  @NonNull
  public static ListviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to parent only when attachToParent is true, after inflation, so that case
   * needs a non-null parent.
   */
  @NonNull
  public static ListviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing reportListView; a wrong root type fails at the cast
   * below.
   */
  @NonNull
  public static ListviewFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.reportListView;
      ListView reportListView = ViewBindings.findChildViewById(rootView, id);
      if (reportListView == null) {
        break missingId;
      }

      return new ListviewFragmentBinding((LinearLayout) rootView, reportListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
