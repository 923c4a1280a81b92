/*
 * Holds typed references to the views of the trim-details layout, so callers reach each one
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind; bind can also be called directly on a view that is already inflated. bind resolves
 * seventeen children by id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. As a result, an instance exists only when every view was found.
 * The root must be a LinearLayout, and the ss field holds that same root object, so there are
 * eighteen public view fields in all.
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

import com.zenbezo.treeinventry.Global.NonScrollListViewNew;
import com.zenbezo.treeinventry.R;

public final class FragmentTrimDetailsBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; ss refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView editBtn;

  @NonNull
  public final TextView evaluationLabel;

  @NonNull
  public final LinearLayout evaluationLayout;

  @NonNull
  public final TextView evaluationValue;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  /**
   * Typed as the project's NonScrollListViewNew, so the element under this id in the layout must
   * be that class or a subclass.
   */
  @NonNull
  public final NonScrollListViewNew listview;

  @NonNull
  public final TextView selectedTreeId;

  @NonNull
  public final ImageView selectedTreeImage;

  @NonNull
  public final TextView selectedTreeName;

  /**
   * Backed by no child lookup: bind assigns the root layout here, so ss and getRoot() always
   * return the same view.
   */
  @NonNull
  public final LinearLayout ss;

  @NonNull
  public final LinearLayout trimDateLayout;

  /**
   * Private so that bind is the only caller, and it calls only after each lookup has returned a
   * non-null view.
   */
  private FragmentTrimDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentsLabel, @NonNull LinearLayout commentsLayout,
      @NonNull TextView commentsValue, @NonNull TextView dateLabel, @NonNull TextView dateValue,
      @NonNull TextView editBtn, @NonNull TextView evaluationLabel,
      @NonNull LinearLayout evaluationLayout, @NonNull TextView evaluationValue,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull RelativeLayout layout3, @NonNull NonScrollListViewNew listview,
      @NonNull TextView selectedTreeId, @NonNull ImageView selectedTreeImage,
      @NonNull TextView selectedTreeName, @NonNull LinearLayout ss,
      @NonNull LinearLayout trimDateLayout) {
    this.rootView = rootView;
    this.commentsLabel = commentsLabel;
    this.commentsLayout = commentsLayout;
    this.commentsValue = commentsValue;
    this.dateLabel = dateLabel;
    this.dateValue = dateValue;
    this.editBtn = editBtn;
    this.evaluationLabel = evaluationLabel;
    this.evaluationLayout = evaluationLayout;
    this.evaluationValue = evaluationValue;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.listview = listview;
    this.selectedTreeId = selectedTreeId;
    this.selectedTreeImage = selectedTreeImage;
    this.selectedTreeName = selectedTreeName;
    this.ss = ss;
    this.trimDateLayout = trimDateLayout;
  }

  /**
   * Returns the LinearLayout that bind received, which is the outermost view of the layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to build layout params, so the root's
   * own layout_width and layout_height attributes are not applied.
   */
  @NonNull
  public static FragmentTrimDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to create suitable layout params during inflation; attaching, if
   * requested, is done separately by addView.
   */
  @NonNull
  public static FragmentTrimDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, because inflating with true would
    // return parent rather than the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_trim_details, parent, false);
    // parent must be non-null whenever attachToParent is true; a null parent reaches addView and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to parent, so if a required view is missing, the
    // throw happens with the root already attached.
    return bind(root);
  }

  /**
   * Children are checked in the order below. For example, if both dateLabel and editBtn are
   * absent, the loop breaks at dateLabel, id keeps R.id.dateLabel, and only that name appears in
   * the message.
   */
  @NonNull
  public static FragmentTrimDetailsBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Falling out of this labeled block through break skips the return, so control reaches the
    // throw with id still holding the lookup that failed.
    missingId: {
      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.commentsLayout;
      LinearLayout commentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = R.id.commentsValue;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.dateLabel;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      id = R.id.dateValue;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.editBtn;
      TextView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.evaluationLabel;
      TextView evaluationLabel = ViewBindings.findChildViewById(rootView, id);
      if (evaluationLabel == null) {
        break missingId;
      }

      id = R.id.evaluationLayout;
      LinearLayout evaluationLayout = ViewBindings.findChildViewById(rootView, id);
      if (evaluationLayout == null) {
        break missingId;
      }

      id = R.id.evaluationValue;
      TextView evaluationValue = ViewBindings.findChildViewById(rootView, id);
      if (evaluationValue == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.listview;
      // The generic lookup result is cast at this assignment, so a view of some other class under
      // this id throws ClassCastException instead of breaking out.
      NonScrollListViewNew listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.selectedTreeId;
      TextView selectedTreeId = ViewBindings.findChildViewById(rootView, id);
      if (selectedTreeId == null) {
        break missingId;
      }

      id = R.id.selectedTreeImage;
      ImageView selectedTreeImage = ViewBindings.findChildViewById(rootView, id);
      if (selectedTreeImage == null) {
        break missingId;
      }

      id = R.id.selectedTreeName;
      TextView selectedTreeName = ViewBindings.findChildViewById(rootView, id);
      if (selectedTreeName == null) {
        break missingId;
      }

      // No lookup is needed because ss is the root itself. This cast throws ClassCastException
      // when the layout root is not a LinearLayout, and it does so before trimDateLayout is
      // checked.
      LinearLayout ss = (LinearLayout) rootView;

      id = R.id.trimDateLayout;
      LinearLayout trimDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (trimDateLayout == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed twice, once as the root and
      // once as ss.
      return new FragmentTrimDetailsBinding((LinearLayout) rootView, commentsLabel, commentsLayout,
          commentsValue, dateLabel, dateValue, editBtn, evaluationLabel, evaluationLayout,
          evaluationValue, layout1, layout2, layout3, listview, selectedTreeId, selectedTreeImage,
          selectedTreeName, ss, trimDateLayout);
    }
    // getResourceName converts the numeric id into its full package:type/name form, so the message
    // can name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
