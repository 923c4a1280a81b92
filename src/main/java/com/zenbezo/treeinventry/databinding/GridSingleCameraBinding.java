/*
 * Holds typed references to a grid cell layout that adds a ProgressBar to an ImageView and a
 * TextView, all under a LinearLayout root. The ids grid_image and grid_text are the same names
 * GridSingleBinding uses, but here they are resolved against the grid_single_camera layout. Both
 * inflate overloads delegate to bind. bind checks the three ids in order and throws on the first
 * one missing.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class GridSingleCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView gridImage;

  @NonNull
  public final TextView gridText;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private so that bind, after all three lookups succeed, is the only source of instances.
   */
  private GridSingleCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView gridImage,
      @NonNull TextView gridText, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.gridImage = gridImage;
    this.gridText = gridText;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridSingleCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridSingleCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.grid_single_camera, parent, false);
    // A null parent with attachToParent true reaches addView and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridSingleCameraBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.grid_image;
      ImageView gridImage = ViewBindings.findChildViewById(rootView, id);
      if (gridImage == null) {
        break missingId;
      }

      id = R.id.grid_text;
      TextView gridText = ViewBindings.findChildViewById(rootView, id);
      if (gridText == null) {
        break missingId;
      }

      // Checked last, so the progress bar is reported only when grid_image and grid_text were both
      // found.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new GridSingleCameraBinding((LinearLayout) rootView, gridImage, gridText, progress);
    }
    // The failing id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
