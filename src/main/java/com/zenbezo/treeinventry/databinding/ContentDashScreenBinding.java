/*
 * Binds the dashboard content layout, a RelativeLayout containing two FrameLayout containers, to
 * typed fields. The inflate overloads create the view and delegate to bind, which finds each
 * container by id and throws a NullPointerException naming the first missing one. The binding
 * holds only view references.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ContentDashScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentDashScreen;

  @NonNull
  public final FrameLayout realtabcontent;

  /**
   * Found through the platform id android.R.id.tabcontent rather than an id from the app's own
   * resources, so the layout has to declare it with the android namespace.
   */
  @NonNull
  public final FrameLayout tabcontent;

  private ContentDashScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentDashScreen, @NonNull FrameLayout realtabcontent,
      @NonNull FrameLayout tabcontent) {
    this.rootView = rootView;
    this.contentDashScreen = contentDashScreen;
    this.realtabcontent = realtabcontent;
    this.tabcontent = tabcontent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the parent shape the root's layout parameters
   * without adding it. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ContentDashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_dash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      RelativeLayout contentDashScreen = (RelativeLayout) rootView;

      id = R.id.realtabcontent;
      FrameLayout realtabcontent = ViewBindings.findChildViewById(rootView, id);
      if (realtabcontent == null) {
        break missingId;
      }

      // If this lookup fails, getResourceName resolves a platform id, so the exception message
      // shows the android package prefix instead of the app's.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      return new ContentDashScreenBinding((RelativeLayout) rootView, contentDashScreen,
          realtabcontent, tabcontent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
