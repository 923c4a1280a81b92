/*
 * Holds typed references to the terms screen's agree and deny buttons, its conditions text and its
 * scroll container, under a LinearLayout root. inflate builds the layout and passes the root to
 * bind. bind resolves the four ids in order and either returns a complete binding or throws
 * NullPointerException naming the first missing id.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ActivityTermsConditionsBinding implements ViewBinding {
  /**
   * Unlike the splash and selected-tree bindings, this root is a LinearLayout, and the cast in
   * bind requires exactly that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button agreeBtn;

  @NonNull
  public final TextView conditionsText;

  @NonNull
  public final Button denyBtn;

  @NonNull
  public final ScrollView scrollView;

  private ActivityTermsConditionsBinding(@NonNull LinearLayout rootView, @NonNull Button agreeBtn,
      @NonNull TextView conditionsText, @NonNull Button denyBtn, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.agreeBtn = agreeBtn;
    this.conditionsText = conditionsText;
    this.denyBtn = denyBtn;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, comes back for bind. Attaching then
    // happens only when attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_terms_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsConditionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.agreeBtn;
      Button agreeBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreeBtn == null) {
        break missingId;
      }

      id = R.id.conditionsText;
      TextView conditionsText = ViewBindings.findChildViewById(rootView, id);
      if (conditionsText == null) {
        break missingId;
      }

      id = R.id.denyBtn;
      Button denyBtn = ViewBindings.findChildViewById(rootView, id);
      if (denyBtn == null) {
        break missingId;
      }

      // The id looked up here is scrollView, while the selected-tree layout uses scroll_view; each
      // binding looks up only the names in its own layout.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityTermsConditionsBinding((LinearLayout) rootView, agreeBtn, conditionsText,
          denyBtn, scrollView);
    }
    // Example: if denyBtn is missing, agreeBtn and conditionsText have already been found, the
    // scrollView lookup never runs, and the message names denyBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
