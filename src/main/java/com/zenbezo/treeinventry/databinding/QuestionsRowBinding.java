/*
 * Keeps typed references to the views of one questions_row layout. These include the question's
 * display name and three input areas: a grid, a radio group, and a slider section with min, max
 * and selected-value text views. inflate builds the layout, with or without a parent, and passes
 * the root to bind. bind looks up eight required children by id in a fixed order and returns a
 * binding only if all are found. Otherwise it throws a NullPointerException naming the first
 * missing id. All fields are final, so a binding stays tied to the one view tree it was built
 * from.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.zenbezo.treeinventry.R;

public final class QuestionsRowBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. bind casts to it only after all eight lookups succeed, so a root
   * of another type throws ClassCastException at that point.
   */
  private final LinearLayout rootView;

  public final GridView grid;

  public final TextView maxText;

  public final TextView minText;

  public final TextView questionDisplayName;

  public final RadioGroup radioGroup;

  public final TextView selectedSliderText;

  public final Slider slider;

  public final LinearLayout sliderLayout;

  private QuestionsRowBinding(@NonNull LinearLayout rootView, @NonNull GridView grid,
      @NonNull TextView maxText, @NonNull TextView minText,
      @NonNull TextView questionDisplayName, @NonNull RadioGroup radioGroup,
      @NonNull TextView selectedSliderText, @NonNull Slider slider,
      @NonNull LinearLayout sliderLayout) {
    this.rootView = rootView;
    this.grid = grid;
    this.maxText = maxText;
    this.minText = minText;
    this.questionDisplayName = questionDisplayName;
    this.radioGroup = radioGroup;
    this.selectedSliderText = selectedSliderText;
    this.slider = slider;
    this.sliderLayout = sliderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and attaching is done below, so a given parent only
    // contributes layout parameters. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.questions_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionsRowBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a null result breaks out with id naming
    // that view. For example, if radioGroup and slider are both absent, the lookups for grid
    // through questionDisplayName succeed, radioGroup fails first, and only radioGroup is
    // reported.
    missingId: {
      id = R.id.grid;
      GridView grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.maxText;
      TextView maxText = ViewBindings.findChildViewById(rootView, id);
      if (maxText == null) {
        break missingId;
      }

      id = R.id.minText;
      TextView minText = ViewBindings.findChildViewById(rootView, id);
      if (minText == null) {
        break missingId;
      }

      id = R.id.questionDisplayName;
      TextView questionDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (questionDisplayName == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.selectedSliderText;
      TextView selectedSliderText = ViewBindings.findChildViewById(rootView, id);
      if (selectedSliderText == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      LinearLayout sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what lets the
      // constructor's parameters be non-null.
      return new QuestionsRowBinding((LinearLayout) rootView, grid, maxText, minText,
          questionDisplayName, radioGroup, selectedSliderText, slider, sliderLayout);
    }
    // getResourceName turns the int id into the full package:id/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
