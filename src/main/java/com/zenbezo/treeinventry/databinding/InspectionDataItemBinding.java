/*
 * Inflates the inspection_data_item layout, or wraps a view from it, and holds its LinearLayout
 * root with four child views: two ImageViews, a RelativeLayout and a TextView. inflate feeds bind,
 * which fails fast with a NullPointerException naming the first id it cannot find. So a returned
 * binding always has all four references.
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

/**
 * Only bind constructs instances, and each field keeps the view bind located.
 */
public final class InspectionDataItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView chkMarkImage;

  public final RelativeLayout pendingInspectionLayout;

  public final TextView probleTypeName;

  public final ImageView problemTypeImage;

  private InspectionDataItemBinding(LinearLayout rootView, ImageView chkMarkImage,
      RelativeLayout pendingInspectionLayout, TextView probleTypeName,
      ImageView problemTypeImage) {
    this.rootView = rootView;
    this.chkMarkImage = chkMarkImage;
    this.pendingInspectionLayout = pendingInspectionLayout;
    this.probleTypeName = probleTypeName;
    this.problemTypeImage = problemTypeImage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is passed, so layout params written on the root are not applied.
   */
  @NonNull
  public static InspectionDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the root is added to parent afterward only when attachToParent is
   * true, which then requires a non-null parent.
   */
  @NonNull
  public static InspectionDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inspection_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast in the constructor call throws ClassCastException
   * after all lookups have passed.
   */
  @NonNull
  public static InspectionDataItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // The first null result skips the remaining lookups, so a layout missing both probleTypeName
    // and problemTypeImage reports only probleTypeName.
    missingId: {
      id = R.id.chkMarkImage;
      ImageView chkMarkImage = ViewBindings.findChildViewById(rootView, id);
      if (chkMarkImage == null) {
        break missingId;
      }

      id = R.id.pendingInspectionLayout;
      RelativeLayout pendingInspectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingInspectionLayout == null) {
        break missingId;
      }

      id = R.id.probleTypeName;
      TextView probleTypeName = ViewBindings.findChildViewById(rootView, id);
      if (probleTypeName == null) {
        break missingId;
      }

      id = R.id.problemTypeImage;
      ImageView problemTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (problemTypeImage == null) {
        break missingId;
      }

      return new InspectionDataItemBinding((LinearLayout) rootView, chkMarkImage,
          pendingInspectionLayout, probleTypeName, problemTypeImage);
    }
    // id still holds the failing lookup's id here, which getResourceName converts to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
