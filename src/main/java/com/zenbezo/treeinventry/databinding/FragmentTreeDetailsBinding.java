/*
 * Holds typed references to the views of the fragment_tree_details layout, whose root is a
 * FrameLayout. Callers either use inflate, which builds the view tree and hands it to bind, or
 * call bind directly on a tree already inflated from this layout. bind looks up each view by its
 * resource ID and only then runs the private constructor, so a returned binding never has a null
 * field. The fields are final and public, so callers read the views from them directly, and
 * getRoot gives the top view to place on screen.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

/**
 * Each instance wraps one inflated tree and only keeps references to views inside it; it holds no
 * state of its own beyond these fields.
 */
public final class FragmentTreeDetailsBinding implements ViewBinding {
  /**
   * bind casts the view it receives to FrameLayout, so binding a tree whose root is another type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView circuitIdLabel;

  @NonNull
  public final TextView circuitIdValue;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView deleteTree;

  @NonNull
  public final LinearLayout deleteTreeLayout;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView locationValue;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nameValue;

  /**
   * Unlike the overview binding, ss here is found by ID like the other views rather than taken
   * from the root, so in this layout it is a LinearLayout inside the FrameLayout.
   */
  @NonNull
  public final LinearLayout ss;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final TextView treeStatusLabel;

  @NonNull
  public final TextView treeStatusValue;

  @NonNull
  public final TextView viewDetails;

  @NonNull
  public final LinearLayout viewDetailsLayout;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after checking
   * every argument for null.
   */
  private FragmentTreeDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView circuitIdLabel, @NonNull TextView circuitIdValue,
      @NonNull TextView commentsLabel, @NonNull TextView commentsValue,
      @NonNull TextView dateLabel, @NonNull TextView dateValue, @NonNull TextView deleteTree,
      @NonNull LinearLayout deleteTreeLayout, @NonNull TextView locationLabel,
      @NonNull TextView locationValue, @NonNull TextView nameLabel, @NonNull TextView nameValue,
      @NonNull LinearLayout ss, @NonNull TextView statusLabel, @NonNull TextView statusValue,
      @NonNull TextView treeStatusLabel, @NonNull TextView treeStatusValue,
      @NonNull TextView viewDetails, @NonNull LinearLayout viewDetailsLayout) {
    this.rootView = rootView;
    this.circuitIdLabel = circuitIdLabel;
    this.circuitIdValue = circuitIdValue;
    this.commentsLabel = commentsLabel;
    this.commentsValue = commentsValue;
    this.dateLabel = dateLabel;
    this.dateValue = dateValue;
    this.deleteTree = deleteTree;
    this.deleteTreeLayout = deleteTreeLayout;
    this.locationLabel = locationLabel;
    this.locationValue = locationValue;
    this.nameLabel = nameLabel;
    this.nameValue = nameValue;
    this.ss = ss;
    this.statusLabel = statusLabel;
    this.statusValue = statusValue;
    this.treeStatusLabel = treeStatusLabel;
    this.treeStatusValue = treeStatusValue;
    this.viewDetails = viewDetails;
    this.viewDetailsLayout = viewDetailsLayout;
  }

  /**
   * Covariant return: callers get the FrameLayout type instead of a plain View and can use it
   * without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentTreeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only supplies layout params for the root, and
    // attaching is done separately below so that the view returned is the layout's own root and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_tree_details, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Does no inflation; it only searches the given tree, which must have been inflated from this
   * layout.
   */
  @NonNull
  public static FragmentTreeDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: every failed null check breaks out of it, which skips the return and falls
    // through to the throw below with id still holding the ID that was not found.
    missingId: {
      id = R.id.circuitIdLabel;
      TextView circuitIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdLabel == null) {
        break missingId;
      }

      id = R.id.circuitIdValue;
      TextView circuitIdValue = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdValue == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.commentsValue;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.deleteTree;
      TextView deleteTree = ViewBindings.findChildViewById(rootView, id);
      if (deleteTree == null) {
        break missingId;
      }

      id = R.id.deleteTreeLayout;
      LinearLayout deleteTreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteTreeLayout == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.locationValue;
      TextView locationValue = ViewBindings.findChildViewById(rootView, id);
      if (locationValue == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameValue;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.ss;
      LinearLayout ss = ViewBindings.findChildViewById(rootView, id);
      if (ss == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.treeStatusLabel;
      TextView treeStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeStatusLabel == null) {
        break missingId;
      }

      id = R.id.treeStatusValue;
      TextView treeStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (treeStatusValue == null) {
        break missingId;
      }

      id = R.id.viewDetails;
      TextView viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      id = R.id.viewDetailsLayout;
      LinearLayout viewDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentTreeDetailsBinding((FrameLayout) rootView, circuitIdLabel, circuitIdValue,
          commentsLabel, commentsValue, dateLabel, dateValue, deleteTree, deleteTreeLayout,
          locationLabel, locationValue, nameLabel, nameValue, ss, statusLabel, statusValue,
          treeStatusLabel, treeStatusValue, viewDetails, viewDetailsLayout);
    }
    // Example: if dateValue is absent, the lookups from circuitIdLabel to dateLabel succeed, id
    // equals R.id.dateValue at the break, and getResourceName turns it into a name of the form
    // package:id/dateValue for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on failure, so a caller never receives one with some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
