/*
 * Holds typed references to the views of the fragment_tree_overview layout, whose root is a
 * LinearLayout. inflate builds the tree and passes it to bind; bind looks up each view by ID in a
 * fixed order and then calls the private constructor, so every field of a returned binding points
 * at a real view. Besides the detail fields it shares with the tree details binding, it carries an
 * ID text, image and name for the selected tree, a stem type switch, and ImageViews paired with
 * count TextViews for top, trunk and vicinity. ss is not looked up here but is the root itself, so
 * ss and getRoot() return the same object.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenbezo.treeinventry.R;

/**
 * Instances only reference views already in the inflated tree and keep no state beyond these
 * fields.
 */
public final class FragmentTreeOverviewBinding implements ViewBinding {
  /**
   * bind casts the incoming root to LinearLayout and passes that same object both here and as ss.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView circuitIdLabel;

  @NonNull
  public final TextView circuitIdValue;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final TextView commentsValue;

  @NonNull
  public final TextView dateLabel;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView deleteTree;

  @NonNull
  public final LinearLayout deleteTreeLayout;

  @NonNull
  public final TextView evaluationLabel;

  @NonNull
  public final TextView evaluationValue;

  @NonNull
  public final TextView inspectionLocationLabel;

  @NonNull
  public final LinearLayout inspectionLocationLayout;

  @NonNull
  public final TextView inspectionLocationValue;

  @NonNull
  public final TextView locationLabel;

  @NonNull
  public final TextView locationValue;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final TextView nextDateLabel;

  @NonNull
  public final TextView nextDateValue;

  @NonNull
  public final TextView selectedTreeId;

  @NonNull
  public final ImageView selectedTreeImage;

  @NonNull
  public final TextView selectedTreeName;

  /**
   * Same object as rootView: bind takes it from the root by a cast, not by an ID lookup, so
   * reading ss is the same as calling getRoot().
   */
  @NonNull
  public final LinearLayout ss;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusValue;

  @NonNull
  public final TextView stemTypeLabel;

  /**
   * Declared as SwitchMaterial, so if the view with this ID is of another type, the assignment in
   * bind fails with ClassCastException instead of producing null.
   */
  @NonNull
  public final SwitchMaterial stemTypeSwitch;

  /**
   * Each count TextView is paired with an ImageView that shares its prefix, one pair each for top,
   * trunk and vicinity.
   */
  @NonNull
  public final TextView treeTopCount;

  @NonNull
  public final ImageView treeTopImageBtn;

  @NonNull
  public final TextView treeTrunkCount;

  @NonNull
  public final ImageView treeTrunkImageBtn;

  @NonNull
  public final TextView treeVicinityCount;

  @NonNull
  public final ImageView treeVicinityImageBtn;

  /**
   * Private; bind is its only caller and passes views that have all been checked for null.
   */
  private FragmentTreeOverviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView circuitIdLabel, @NonNull TextView circuitIdValue,
      @NonNull TextView commentsLabel, @NonNull TextView commentsValue,
      @NonNull TextView dateLabel, @NonNull TextView dateValue, @NonNull TextView deleteTree,
      @NonNull LinearLayout deleteTreeLayout, @NonNull TextView evaluationLabel,
      @NonNull TextView evaluationValue, @NonNull TextView inspectionLocationLabel,
      @NonNull LinearLayout inspectionLocationLayout, @NonNull TextView inspectionLocationValue,
      @NonNull TextView locationLabel, @NonNull TextView locationValue,
      @NonNull TextView nameLabel, @NonNull TextView nameValue,
      @NonNull TextView nextDateLabel, @NonNull TextView nextDateValue,
      @NonNull TextView selectedTreeId, @NonNull ImageView selectedTreeImage,
      @NonNull TextView selectedTreeName, @NonNull LinearLayout ss,
      @NonNull TextView statusLabel, @NonNull TextView statusValue,
      @NonNull TextView stemTypeLabel, @NonNull SwitchMaterial stemTypeSwitch,
      @NonNull TextView treeTopCount, @NonNull ImageView treeTopImageBtn,
      @NonNull TextView treeTrunkCount, @NonNull ImageView treeTrunkImageBtn,
      @NonNull TextView treeVicinityCount, @NonNull ImageView treeVicinityImageBtn) {
    this.rootView = rootView;
    this.circuitIdLabel = circuitIdLabel;
    this.circuitIdValue = circuitIdValue;
    this.commentsLabel = commentsLabel;
    this.commentsValue = commentsValue;
    this.dateLabel = dateLabel;
    this.dateValue = dateValue;
    this.deleteTree = deleteTree;
    this.deleteTreeLayout = deleteTreeLayout;
    this.evaluationLabel = evaluationLabel;
    this.evaluationValue = evaluationValue;
    this.inspectionLocationLabel = inspectionLocationLabel;
    this.inspectionLocationLayout = inspectionLocationLayout;
    this.inspectionLocationValue = inspectionLocationValue;
    this.locationLabel = locationLabel;
    this.locationValue = locationValue;
    this.nameLabel = nameLabel;
    this.nameValue = nameValue;
    this.nextDateLabel = nextDateLabel;
    this.nextDateValue = nextDateValue;
    this.selectedTreeId = selectedTreeId;
    this.selectedTreeImage = selectedTreeImage;
    this.selectedTreeName = selectedTreeName;
    this.ss = ss;
    this.statusLabel = statusLabel;
    this.statusValue = statusValue;
    this.stemTypeLabel = stemTypeLabel;
    this.stemTypeSwitch = stemTypeSwitch;
    this.treeTopCount = treeTopCount;
    this.treeTopImageBtn = treeTopImageBtn;
    this.treeTrunkCount = treeTrunkCount;
    this.treeTrunkImageBtn = treeTrunkImageBtn;
    this.treeVicinityCount = treeVicinityCount;
    this.treeVicinityImageBtn = treeVicinityImageBtn;
  }

  /**
   * Covariant return: the LinearLayout root rather than a plain View, so callers can use
   * LinearLayout methods without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a container and stays
   * unattached.
   */
  @NonNull
  public static FragmentTreeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTreeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is always left to the check below, so this
    // returns the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_tree_overview, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws while the root is already inside the
    // parent.
    return bind(root);
  }

  /**
   * Does no inflation; it only searches a tree that must come from this layout, and the order of
   * lookups decides which missing view gets reported first.
   */
  @NonNull
  public static FragmentTreeOverviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block by break skips the return; id then holds the last ID tried, which is the
    // one that was not found.
    missingId: {
      id = R.id.circuitIdLabel;
      TextView circuitIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdLabel == null) {
        break missingId;
      }

      id = R.id.circuitIdValue;
      TextView circuitIdValue = ViewBindings.findChildViewById(rootView, id);
      if (circuitIdValue == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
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

      id = R.id.deleteTree;
      TextView deleteTree = ViewBindings.findChildViewById(rootView, id);
      if (deleteTree == null) {
        break missingId;
      }

      id = R.id.deleteTreeLayout;
      LinearLayout deleteTreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteTreeLayout == null) {
        break missingId;
      }

      id = R.id.evaluationLabel;
      TextView evaluationLabel = ViewBindings.findChildViewById(rootView, id);
      if (evaluationLabel == null) {
        break missingId;
      }

      id = R.id.evaluationValue;
      TextView evaluationValue = ViewBindings.findChildViewById(rootView, id);
      if (evaluationValue == null) {
        break missingId;
      }

      id = R.id.inspectionLocationLabel;
      TextView inspectionLocationLabel = ViewBindings.findChildViewById(rootView, id);
      if (inspectionLocationLabel == null) {
        break missingId;
      }

      id = R.id.inspectionLocationLayout;
      LinearLayout inspectionLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspectionLocationLayout == null) {
        break missingId;
      }

      id = R.id.inspectionLocationValue;
      TextView inspectionLocationValue = ViewBindings.findChildViewById(rootView, id);
      if (inspectionLocationValue == null) {
        break missingId;
      }

      id = R.id.locationLabel;
      TextView locationLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationLabel == null) {
        break missingId;
      }

      id = R.id.locationValue;
      TextView locationValue = ViewBindings.findChildViewById(rootView, id);
      if (locationValue == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameValue;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.nextDateLabel;
      TextView nextDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextDateLabel == null) {
        break missingId;
      }

      id = R.id.nextDateValue;
      TextView nextDateValue = ViewBindings.findChildViewById(rootView, id);
      if (nextDateValue == null) {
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

      // There is no null check here: the root view is used directly as ss, and the cast fails with
      // ClassCastException if the root is not a LinearLayout. Because no ID is involved, this step
      // leaves id unchanged.
      LinearLayout ss = (LinearLayout) rootView;

      // Lookups by ID resume after ss, so id is updated again before each check from here on.
      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusValue;
      TextView statusValue = ViewBindings.findChildViewById(rootView, id);
      if (statusValue == null) {
        break missingId;
      }

      id = R.id.stemTypeLabel;
      TextView stemTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stemTypeLabel == null) {
        break missingId;
      }

      id = R.id.stemTypeSwitch;
      SwitchMaterial stemTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stemTypeSwitch == null) {
        break missingId;
      }

      id = R.id.treeTopCount;
      TextView treeTopCount = ViewBindings.findChildViewById(rootView, id);
      if (treeTopCount == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn;
      ImageView treeTopImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn == null) {
        break missingId;
      }

      id = R.id.treeTrunkCount;
      TextView treeTrunkCount = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkCount == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn;
      ImageView treeTrunkImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn == null) {
        break missingId;
      }

      id = R.id.treeVicinityCount;
      TextView treeVicinityCount = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityCount == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn;
      ImageView treeVicinityImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; the root is cast again and passed
      // both as rootView and as ss.
      return new FragmentTreeOverviewBinding((LinearLayout) rootView, circuitIdLabel,
          circuitIdValue, commentsLabel, commentsValue, dateLabel, dateValue, deleteTree,
          deleteTreeLayout, evaluationLabel, evaluationValue, inspectionLocationLabel,
          inspectionLocationLayout, inspectionLocationValue, locationLabel, locationValue, nameLabel,
          nameValue, nextDateLabel, nextDateValue, selectedTreeId, selectedTreeImage,
          selectedTreeName, ss, statusLabel, statusValue, stemTypeLabel, stemTypeSwitch,
          treeTopCount, treeTopImageBtn, treeTrunkCount, treeTrunkImageBtn, treeVicinityCount,
          treeVicinityImageBtn);
    }
    // Example: a layout missing treeTopCount passes every earlier lookup, breaks with id equal to
    // R.id.treeTopCount, and getResourceName turns that into a name of the form
    // package:id/treeTopCount for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is built on failure, so a caller never receives one with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
