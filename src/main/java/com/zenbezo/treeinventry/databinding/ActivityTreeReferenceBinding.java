/*
 * Binds the activity_tree_reference layout to typed fields: three buttons, a selected-tree image
 * and name, a photo label, and three groups (top, trunk and vicinity), each made of four image
 * views and a label. inflate builds the view tree and passes its root to bind. bind resolves every
 * child by id, fails with a NullPointerException that names the first missing one, and otherwise
 * returns an instance whose fields never change. The root must be a LinearLayout; getRoot exposes
 * it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class ActivityTreeReferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The buttons are looked up, passed and stored in the order One, Three, Two. Keep that same
   * order in the fields, the constructor and bind when adding a button.
   */
  @NonNull
  public final Button moreBtnOne;

  @NonNull
  public final Button moreBtnThree;

  @NonNull
  public final Button moreBtnTwo;

  @NonNull
  public final ImageView selectedTreeImage;

  @NonNull
  public final TextView selectedTreeName;

  @NonNull
  public final TextView takePhotoLabel;

  /**
   * treeTopImageBtn and its numbered variants 1 to 3 form a group of four image views. The trunk
   * and vicinity groups below have the same shape.
   */
  @NonNull
  public final ImageView treeTopImageBtn;

  @NonNull
  public final ImageView treeTopImageBtn1;

  @NonNull
  public final ImageView treeTopImageBtn2;

  @NonNull
  public final ImageView treeTopImageBtn3;

  @NonNull
  public final TextView treeTopLabel;

  @NonNull
  public final ImageView treeTrunkImageBtn;

  @NonNull
  public final ImageView treeTrunkImageBtn1;

  @NonNull
  public final ImageView treeTrunkImageBtn2;

  @NonNull
  public final ImageView treeTrunkImageBtn3;

  @NonNull
  public final TextView treeTrunkLabel;

  @NonNull
  public final ImageView treeVicinityImageBtn;

  @NonNull
  public final ImageView treeVicinityImageBtn1;

  @NonNull
  public final ImageView treeVicinityImageBtn2;

  @NonNull
  public final ImageView treeVicinityImageBtn3;

  @NonNull
  public final TextView treeVicinityLabel;

  /**
   * The constructor has thirteen ImageView parameters, five TextView and three Button. The call in
   * bind must list arguments in exactly this order, because swapping two of the same type compiles
   * but binds the wrong view.
   */
  private ActivityTreeReferenceBinding(@NonNull LinearLayout rootView, @NonNull Button moreBtnOne,
      @NonNull Button moreBtnThree, @NonNull Button moreBtnTwo,
      @NonNull ImageView selectedTreeImage, @NonNull TextView selectedTreeName,
      @NonNull TextView takePhotoLabel, @NonNull ImageView treeTopImageBtn,
      @NonNull ImageView treeTopImageBtn1, @NonNull ImageView treeTopImageBtn2,
      @NonNull ImageView treeTopImageBtn3, @NonNull TextView treeTopLabel,
      @NonNull ImageView treeTrunkImageBtn, @NonNull ImageView treeTrunkImageBtn1,
      @NonNull ImageView treeTrunkImageBtn2, @NonNull ImageView treeTrunkImageBtn3,
      @NonNull TextView treeTrunkLabel, @NonNull ImageView treeVicinityImageBtn,
      @NonNull ImageView treeVicinityImageBtn1, @NonNull ImageView treeVicinityImageBtn2,
      @NonNull ImageView treeVicinityImageBtn3, @NonNull TextView treeVicinityLabel) {
    this.rootView = rootView;
    this.moreBtnOne = moreBtnOne;
    this.moreBtnThree = moreBtnThree;
    this.moreBtnTwo = moreBtnTwo;
    this.selectedTreeImage = selectedTreeImage;
    this.selectedTreeName = selectedTreeName;
    this.takePhotoLabel = takePhotoLabel;
    this.treeTopImageBtn = treeTopImageBtn;
    this.treeTopImageBtn1 = treeTopImageBtn1;
    this.treeTopImageBtn2 = treeTopImageBtn2;
    this.treeTopImageBtn3 = treeTopImageBtn3;
    this.treeTopLabel = treeTopLabel;
    this.treeTrunkImageBtn = treeTrunkImageBtn;
    this.treeTrunkImageBtn1 = treeTrunkImageBtn1;
    this.treeTrunkImageBtn2 = treeTrunkImageBtn2;
    this.treeTrunkImageBtn3 = treeTrunkImageBtn3;
    this.treeTrunkLabel = treeTrunkLabel;
    this.treeVicinityImageBtn = treeVicinityImageBtn;
    this.treeVicinityImageBtn1 = treeVicinityImageBtn1;
    this.treeVicinityImageBtn2 = treeVicinityImageBtn2;
    this.treeVicinityImageBtn3 = treeVicinityImageBtn3;
    this.treeVicinityLabel = treeVicinityLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTreeReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTreeReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the code below so that the returned view is the layout root.
    // Passing parent here still lets the inflater build layout parameters for it. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_tree_reference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTreeReferenceBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it holds the id of the first view not
    // found. Later lookups are skipped.
    int id;
    missingId: {
      id = R.id.moreBtnOne;
      // The search covers the views under rootView but not rootView itself.
      Button moreBtnOne = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnOne == null) {
        break missingId;
      }

      id = R.id.moreBtnThree;
      Button moreBtnThree = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnThree == null) {
        break missingId;
      }

      id = R.id.moreBtnTwo;
      Button moreBtnTwo = ViewBindings.findChildViewById(rootView, id);
      if (moreBtnTwo == null) {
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

      id = R.id.takePhotoLabel;
      TextView takePhotoLabel = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoLabel == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn;
      ImageView treeTopImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn == null) {
        break missingId;
      }

      // Each numbered button has its own resource id, so removing any one of them from the layout
      // makes bind throw.
      id = R.id.treeTopImageBtn1;
      ImageView treeTopImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn1 == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn2;
      ImageView treeTopImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn2 == null) {
        break missingId;
      }

      id = R.id.treeTopImageBtn3;
      ImageView treeTopImageBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (treeTopImageBtn3 == null) {
        break missingId;
      }

      id = R.id.treeTopLabel;
      TextView treeTopLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeTopLabel == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn;
      ImageView treeTrunkImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn1;
      ImageView treeTrunkImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn1 == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn2;
      ImageView treeTrunkImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn2 == null) {
        break missingId;
      }

      id = R.id.treeTrunkImageBtn3;
      ImageView treeTrunkImageBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkImageBtn3 == null) {
        break missingId;
      }

      id = R.id.treeTrunkLabel;
      TextView treeTrunkLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeTrunkLabel == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn;
      ImageView treeVicinityImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn1;
      ImageView treeVicinityImageBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn1 == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn2;
      ImageView treeVicinityImageBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn2 == null) {
        break missingId;
      }

      id = R.id.treeVicinityImageBtn3;
      ImageView treeVicinityImageBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityImageBtn3 == null) {
        break missingId;
      }

      id = R.id.treeVicinityLabel;
      TextView treeVicinityLabel = ViewBindings.findChildViewById(rootView, id);
      if (treeVicinityLabel == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTreeReferenceBinding((LinearLayout) rootView, moreBtnOne, moreBtnThree,
          moreBtnTwo, selectedTreeImage, selectedTreeName, takePhotoLabel, treeTopImageBtn,
          treeTopImageBtn1, treeTopImageBtn2, treeTopImageBtn3, treeTopLabel, treeTrunkImageBtn,
          treeTrunkImageBtn1, treeTrunkImageBtn2, treeTrunkImageBtn3, treeTrunkLabel,
          treeVicinityImageBtn, treeVicinityImageBtn1, treeVicinityImageBtn2, treeVicinityImageBtn3,
          treeVicinityLabel);
    }
    // Reached only by a break. A missing treeTrunkLabel, for example, gives a message ending in
    // :id/treeTrunkLabel, because getResourceName returns package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
