/*
 * Holds typed references to the trim-history layout: a RecyclerView, a TextView and a ProgressBar
 * under a LinearLayout root. Both inflate overloads build the view tree and delegate to bind. bind
 * looks up the three children by id in order and throws on the first one absent, naming it.
 * Because the constructor is private and only bind calls it, every field of an instance holds a
 * view that was found.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class FragmentTrimHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView logsRecyclerView;

  @NonNull
  public final TextView noTrimHistoryLabel;

  @NonNull
  public final ProgressBar progressBarCyclic;

  /**
   * Only bind calls this constructor, and only after all three lookups returned views.
   */
  private FragmentTrimHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView logsRecyclerView, @NonNull TextView noTrimHistoryLabel,
      @NonNull ProgressBar progressBarCyclic) {
    this.rootView = rootView;
    this.logsRecyclerView = logsRecyclerView;
    this.noTrimHistoryLabel = noTrimHistoryLabel;
    this.progressBarCyclic = progressBarCyclic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrimHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrimHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not parent;
    // attaching is done separately below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_trim_history, parent, false);
    // A null parent combined with attachToParent true reaches addView and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrimHistoryBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      // Lookups run in this order, so if logs_recycler_view and progressBar_cyclic are both
      // absent, the error names logs_recycler_view.
      id = R.id.logs_recycler_view;
      RecyclerView logsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (logsRecyclerView == null) {
        break missingId;
      }

      id = R.id.noTrimHistoryLabel;
      TextView noTrimHistoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (noTrimHistoryLabel == null) {
        break missingId;
      }

      id = R.id.progressBar_cyclic;
      ProgressBar progressBarCyclic = ViewBindings.findChildViewById(rootView, id);
      if (progressBarCyclic == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentTrimHistoryBinding((LinearLayout) rootView, logsRecyclerView,
          noTrimHistoryLabel, progressBarCyclic);
    }
    // Converts the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
