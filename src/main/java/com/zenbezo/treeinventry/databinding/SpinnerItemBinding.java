/*
 * Wraps the spinner_item layout, whose root is itself a TextView. Both getRoot and text1 therefore
 * return that same view object, and bind needs no id lookups. inflate builds the layout and passes
 * the root to bind.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.treeinventry.R;

public final class SpinnerItemBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView text1;

  private SpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    // text1 is the same object as rootView, because bind passes the one view for both.
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // Unlike bindings that search by id, this one has no missing-view case. Its only checks are
    // this null check and the TextView cast below, which throws ClassCastException for a root of
    // another type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView textView = (TextView) rootView;
    return new SpinnerItemBinding((TextView) rootView, textView);
  }
}
