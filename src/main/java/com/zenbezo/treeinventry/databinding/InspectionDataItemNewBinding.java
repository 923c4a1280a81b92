/*
 * Inflates the inspection_data_item_new layout, or wraps a view from it, and holds its
 * LinearLayout root with chkMarkImage, pendingInspectionLayout, typeImage and typeName. The shape
 * matches InspectionDataItemBinding, except that the name and image views use the ids typeName and
 * typeImage. Code moving between the two layouts must therefore change field names too.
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
 * A built instance always holds all four child views, since bind throws before constructing if any
 * is absent.
 */
public final class InspectionDataItemNewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView chkMarkImage;

  public final RelativeLayout pendingInspectionLayout;

  public final ImageView typeImage;

  public final TextView typeName;

  private InspectionDataItemNewBinding(LinearLayout rootView, ImageView chkMarkImage,
      RelativeLayout pendingInspectionLayout, ImageView typeImage, TextView typeName) {
    this.rootView = rootView;
    this.chkMarkImage = chkMarkImage;
    this.pendingInspectionLayout = pendingInspectionLayout;
    this.typeImage = typeImage;
    this.typeName = typeName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, leaving the root detached and without parent-derived
   * layout params.
   */
  @NonNull
  public static InspectionDataItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is added with parent.addView
   * after inflation rather than by the inflater.
   */
  @NonNull
  public static InspectionDataItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inspection_data_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionDataItemNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups stop at the first null, leaving id set to that view's id for the error. With
    // typeImage and typeName both absent, typeImage is reported.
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

      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      id = R.id.typeName;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout.
      return new InspectionDataItemNewBinding((LinearLayout) rootView, chkMarkImage,
          pendingInspectionLayout, typeImage, typeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
