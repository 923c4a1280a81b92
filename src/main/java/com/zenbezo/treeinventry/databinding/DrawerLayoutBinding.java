/*
 * Gives code typed, ready-made references to the views of the drawer_layout layout, so callers
 * read fields instead of searching the view tree each time. Both inflate overloads build the tree
 * from R.layout.drawer_layout and pass its root to bind. bind can also be called on its own for a
 * tree inflated elsewhere. bind finds every required child by id and hands them all to the private
 * constructor, so a binding always reflects one tree for its whole life. If any required view is
 * absent, bind throws and no partial binding is ever returned.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;
import com.pkmmte.view.CircularImageView;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class DrawerLayoutBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind. getRoot returns it, and it is the same object that
   * navList holds.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button countBtn;

  @NonNull
  public final ImageView customerLogo;

  @NonNull
  public final RadioButton enBtn;

  @NonNull
  public final RadioButton esBtn;

  @NonNull
  public final ImageView zenbezoLogo;

  @NonNull
  public final Button languageBtn;

  @NonNull
  public final TextView languageLabel;

  @NonNull
  public final RelativeLayout languageSelectionLayout;

  @NonNull
  public final RelativeLayout manageNotificationsLayout;

  @NonNull
  public final Button myProfileBtn;

  @NonNull
  public final Button myReportsBtn;

  /**
   * bind never looks this up as a child. It is the root view itself, so navList and getRoot()
   * always return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout navList;

  @NonNull
  public final Button newReportBtn;

  @NonNull
  public final TextView notificationLabel;

  @NonNull
  public final ProgressBar pBar;

  @NonNull
  public final CircularImageView profileImg;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView settings;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final Button trimInProgressBtn;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRole;

  @NonNull
  public final TextView versionNumber;

  private DrawerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Button countBtn,
      @NonNull ImageView customerLogo, @NonNull RadioButton enBtn, @NonNull RadioButton esBtn,
      @NonNull ImageView zenbezoLogo, @NonNull Button languageBtn,
      @NonNull TextView languageLabel, @NonNull RelativeLayout languageSelectionLayout,
      @NonNull RelativeLayout manageNotificationsLayout, @NonNull Button myProfileBtn,
      @NonNull Button myReportsBtn, @NonNull ConstraintLayout navList,
      @NonNull Button newReportBtn, @NonNull TextView notificationLabel, @NonNull ProgressBar pBar,
      @NonNull CircularImageView profileImg, @NonNull RadioGroup radioGroup,
      @NonNull TextView settings, @NonNull LinearLayout topLayout,
      @NonNull Button trimInProgressBtn, @NonNull TextView userName, @NonNull TextView userRole,
      @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.countBtn = countBtn;
    this.customerLogo = customerLogo;
    this.enBtn = enBtn;
    this.esBtn = esBtn;
    this.zenbezoLogo = zenbezoLogo;
    this.languageBtn = languageBtn;
    this.languageLabel = languageLabel;
    this.languageSelectionLayout = languageSelectionLayout;
    this.manageNotificationsLayout = manageNotificationsLayout;
    this.myProfileBtn = myProfileBtn;
    this.myReportsBtn = myReportsBtn;
    this.navList = navList;
    this.newReportBtn = newReportBtn;
    this.notificationLabel = notificationLabel;
    this.pBar = pBar;
    this.profileImg = profileImg;
    this.radioGroup = radioGroup;
    this.settings = settings;
    this.topLayout = topLayout;
    this.trimInProgressBtn = trimInProgressBtn;
    this.userName = userName;
    this.userRole = userRole;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means nothing is attached, and the root's layout_ attributes in the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static DrawerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching the view. The attach is then done by hand below, so bind receives the same root on
    // both paths.
    View root = inflater.inflate(R.layout.drawer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. When a lookup fails, the break leaves this naming
    // the missing view, which the message below then reports.
    int id;
    // Any break jumps straight past the return to the exception, so the constructor is reached
    // only when every lookup succeeded. Lookups run in this fixed order, and only the first
    // missing id is reported.
    missingId: {
      id = R.id.countBtn;
      // findChildViewById searches below rootView and returns null when no view has this id. The
      // result is assigned as a Button, so a view of another type carrying this id throws
      // ClassCastException here instead of reaching the break.
      Button countBtn = ViewBindings.findChildViewById(rootView, id);
      if (countBtn == null) {
        break missingId;
      }

      id = R.id.customerLogo;
      ImageView customerLogo = ViewBindings.findChildViewById(rootView, id);
      if (customerLogo == null) {
        break missingId;
      }

      // Worked case: if the layout lacks enBtn, the countBtn and customerLogo lookups pass, id
      // becomes R.id.enBtn, this lookup returns null, and the exception message names enBtn.
      id = R.id.enBtn;
      RadioButton enBtn = ViewBindings.findChildViewById(rootView, id);
      if (enBtn == null) {
        break missingId;
      }

      id = R.id.esBtn;
      RadioButton esBtn = ViewBindings.findChildViewById(rootView, id);
      if (esBtn == null) {
        break missingId;
      }

      id = R.id.zenbezoLogo;
      ImageView zenbezoLogo = ViewBindings.findChildViewById(rootView, id);
      if (zenbezoLogo == null) {
        break missingId;
      }

      id = R.id.languageBtn;
      Button languageBtn = ViewBindings.findChildViewById(rootView, id);
      if (languageBtn == null) {
        break missingId;
      }

      id = R.id.languageLabel;
      TextView languageLabel = ViewBindings.findChildViewById(rootView, id);
      if (languageLabel == null) {
        break missingId;
      }

      id = R.id.languageSelectionLayout;
      RelativeLayout languageSelectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageSelectionLayout == null) {
        break missingId;
      }

      id = R.id.manageNotificationsLayout;
      RelativeLayout manageNotificationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (manageNotificationsLayout == null) {
        break missingId;
      }

      id = R.id.myProfileBtn;
      Button myProfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (myProfileBtn == null) {
        break missingId;
      }

      id = R.id.myReportsBtn;
      Button myReportsBtn = ViewBindings.findChildViewById(rootView, id);
      if (myReportsBtn == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout. It sets no id,
      // so that failure never goes through the missing-view message.
      ConstraintLayout navList = (ConstraintLayout) rootView;

      id = R.id.newReportBtn;
      Button newReportBtn = ViewBindings.findChildViewById(rootView, id);
      if (newReportBtn == null) {
        break missingId;
      }

      id = R.id.notificationLabel;
      TextView notificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationLabel == null) {
        break missingId;
      }

      id = R.id.pBar;
      ProgressBar pBar = ViewBindings.findChildViewById(rootView, id);
      if (pBar == null) {
        break missingId;
      }

      id = R.id.profileImg;
      CircularImageView profileImg = ViewBindings.findChildViewById(rootView, id);
      if (profileImg == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.trimInProgressBtn;
      Button trimInProgressBtn = ViewBindings.findChildViewById(rootView, id);
      if (trimInProgressBtn == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userRole;
      TextView userRole = ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      id = R.id.versionNumber;
      TextView versionNumber = ViewBindings.findChildViewById(rootView, id);
      if (versionNumber == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and navList end up
      // holding the same reference.
      return new DrawerLayoutBinding((ConstraintLayout) rootView, countBtn, customerLogo, enBtn,
          esBtn, zenbezoLogo, languageBtn, languageLabel, languageSelectionLayout,
          manageNotificationsLayout, myProfileBtn, myReportsBtn, navList, newReportBtn,
          notificationLabel, pBar, profileImg, radioGroup, settings, topLayout, trimInProgressBtn,
          userName, userRole, versionNumber);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This signals a layout that lacks a required view. It is thrown only after a break, never
    // after a successful return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
