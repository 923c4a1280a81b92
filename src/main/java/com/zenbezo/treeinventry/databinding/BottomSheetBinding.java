/*
 * Binds the bottom_sheet layout, whose RelativeLayout root is exposed both through getRoot and as
 * the download field. inflate builds the tree and passes it to bind, which performs no child
 * lookups.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.treeinventry.R;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout download;

  private BottomSheetBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout download) {
    this.rootView = rootView;
    this.download = download;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // This is the only check: a null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // download is the root itself cast to RelativeLayout, so download and getRoot() return the
    // same object. A root of another type throws ClassCastException here.
    RelativeLayout download = (RelativeLayout) rootView;

    return new BottomSheetBinding((RelativeLayout) rootView, download);
  }
}
