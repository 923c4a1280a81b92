/*
 * Binds the views of the footer layout: an inner RelativeLayout, plus a list-view pair and a
 * map-view pair, each an ImageView and a TextView label. inflate builds the tree from
 * R.layout.footer and hands its root to bind. bind resolves each child by id and throws on the
 * first one missing. The root must be a RelativeLayout, and it is both returned by getRoot and
 * exposed as the footer field.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class FooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The capitalised name is the field's actual name, matching R.id.InnerRelativeLayout that bind
   * looks up.
   */
  @NonNull
  public final RelativeLayout InnerRelativeLayout;

  /**
   * This is not a child lookup. bind stores the root view itself here, so footer and getRoot()
   * always refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView listViewBtn;

  @NonNull
  public final TextView listViewLabel;

  @NonNull
  public final ImageView mapViewBtn;

  @NonNull
  public final TextView mapViewLabel;

  private FooterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout InnerRelativeLayout, @NonNull RelativeLayout footer,
      @NonNull ImageView listViewBtn, @NonNull TextView listViewLabel,
      @NonNull ImageView mapViewBtn, @NonNull TextView mapViewLabel) {
    this.rootView = rootView;
    this.InnerRelativeLayout = InnerRelativeLayout;
    this.footer = footer;
    this.listViewBtn = listViewBtn;
    this.listViewLabel = listViewLabel;
    this.mapViewBtn = mapViewBtn;
    this.mapViewLabel = mapViewLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false only shapes the layout params. Attaching happens below, and only
    // if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id holding the failed lookup's id. For example, a missing mapViewBtn means
    // the InnerRelativeLayout, listViewBtn and listViewLabel lookups passed, and the message names
    // mapViewBtn.
    missingId: {
      id = R.id.InnerRelativeLayout;
      RelativeLayout InnerRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (InnerRelativeLayout == null) {
        break missingId;
      }

      // This cast sets no id. If the root is not a RelativeLayout, it throws ClassCastException
      // here, after the InnerRelativeLayout lookup has already passed.
      RelativeLayout footer = (RelativeLayout) rootView;

      id = R.id.listViewBtn;
      ImageView listViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (listViewBtn == null) {
        break missingId;
      }

      id = R.id.listViewLabel;
      TextView listViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (listViewLabel == null) {
        break missingId;
      }

      id = R.id.mapViewBtn;
      ImageView mapViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapViewBtn == null) {
        break missingId;
      }

      id = R.id.mapViewLabel;
      TextView mapViewLabel = ViewBindings.findChildViewById(rootView, id);
      if (mapViewLabel == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and footer receive the same reference.
      return new FooterBinding((RelativeLayout) rootView, InnerRelativeLayout, footer, listViewBtn,
          listViewLabel, mapViewBtn, mapViewLabel);
    }
    // The id is resolved to its resource name so the exception message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
