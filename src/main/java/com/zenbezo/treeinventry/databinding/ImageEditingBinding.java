/*
 * Inflates the image_editing layout, or wraps a view already inflated from it, and exposes its
 * LinearLayout root and ten child views as final fields. Both inflate overloads end in bind. bind
 * looks up every required child by id and builds the binding only when all ten are found;
 * otherwise it throws, naming the first absent id. A built binding only holds the references bind
 * found and does no further work.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

/**
 * Instances come only from bind through the private constructor, so every child field of a held
 * binding is non-null.
 */
public final class ImageEditingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button annotationDone;

  public final ImageView blackColor;

  public final EditText comments;

  public final LinearLayout drawing;

  public final ImageView eraser;

  public final Gallery gallery1;

  public final ImageView pencil;

  public final ImageView redColor;

  public final ImageView text;

  public final ImageView whiteColor;

  private ImageEditingBinding(LinearLayout rootView, Button annotationDone, ImageView blackColor,
      EditText comments, LinearLayout drawing, ImageView eraser, Gallery gallery1,
      ImageView pencil, ImageView redColor, ImageView text, ImageView whiteColor) {
    this.rootView = rootView;
    this.annotationDone = annotationDone;
    this.blackColor = blackColor;
    this.comments = comments;
    this.drawing = drawing;
    this.eraser = eraser;
    this.gallery1 = gallery1;
    this.pencil = pencil;
    this.redColor = redColor;
    this.text = text;
    this.whiteColor = whiteColor;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout params declared on the root are not applied and the caller
   * must add the root to a container itself.
   */
  @NonNull
  public static ImageEditingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout params during inflation, and attaching happens
   * separately below. So attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ImageEditingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_editing, parent, false);
    // Adding by hand keeps root pointing at the layout's own top view, which bind needs. If
    // inflate attached the view itself, it would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, since the constructor call casts it, and it must contain all
   * ten ids.
   */
  @NonNull
  public static ImageEditingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Lookups run in field order, so when several views are absent the error names the earliest,
    // for example pencil rather than text.
    missingId: {
      id = R.id.annotationDone;
      Button annotationDone = ViewBindings.findChildViewById(rootView, id);
      if (annotationDone == null) {
        break missingId;
      }

      id = R.id.blackColor;
      ImageView blackColor = ViewBindings.findChildViewById(rootView, id);
      if (blackColor == null) {
        break missingId;
      }

      id = R.id.comments;
      EditText comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.drawing;
      LinearLayout drawing = ViewBindings.findChildViewById(rootView, id);
      if (drawing == null) {
        break missingId;
      }

      id = R.id.eraser;
      ImageView eraser = ViewBindings.findChildViewById(rootView, id);
      if (eraser == null) {
        break missingId;
      }

      id = R.id.gallery1;
      Gallery gallery1 = ViewBindings.findChildViewById(rootView, id);
      if (gallery1 == null) {
        break missingId;
      }

      id = R.id.pencil;
      ImageView pencil = ViewBindings.findChildViewById(rootView, id);
      if (pencil == null) {
        break missingId;
      }

      id = R.id.redColor;
      ImageView redColor = ViewBindings.findChildViewById(rootView, id);
      if (redColor == null) {
        break missingId;
      }

      id = R.id.text;
      ImageView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.whiteColor;
      ImageView whiteColor = ViewBindings.findChildViewById(rootView, id);
      if (whiteColor == null) {
        break missingId;
      }

      return new ImageEditingBinding((LinearLayout) rootView, annotationDone, blackColor, comments,
          drawing, eraser, gallery1, pencil, redColor, text, whiteColor);
    }
    // getResourceName turns the int kept in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
