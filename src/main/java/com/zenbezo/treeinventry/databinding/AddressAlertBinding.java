/*
 * Binds the address_alert layout, whose root is a ConstraintLayout, to typed fields for a cancel
 * control, a map pin image, a searched-address text and one optional view. inflate builds the tree
 * and hands it to bind. bind requires three of the four children, but stores the lookup result for
 * d whether or not it was found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class AddressAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View cancelButton;

  /**
   * May be null, because bind passes its lookup result through without a check.
   */
  @Nullable
  public final LinearLayout d;

  @NonNull
  public final ImageView mapPin;

  @NonNull
  public final TextView searchedAddress;

  private AddressAlertBinding(@NonNull ConstraintLayout rootView, @NonNull View cancelButton,
      @Nullable LinearLayout d, @NonNull ImageView mapPin, @NonNull TextView searchedAddress) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.d = d;
    this.mapPin = mapPin;
    this.searchedAddress = searchedAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; if attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.address_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Optional view: absent in some layout variants.
      id = R.id.d;
      // No null check follows, so an absent view neither breaks out of the block nor leaves its id
      // as the one reported, because the next lookup overwrites id first.
      LinearLayout d = ViewBindings.findChildViewById(rootView, id);

      id = R.id.mapPin;
      ImageView mapPin = ViewBindings.findChildViewById(rootView, id);
      if (mapPin == null) {
        break missingId;
      }

      id = R.id.searchedAddress;
      TextView searchedAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchedAddress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree with another root type throws
      // ClassCastException.
      return new AddressAlertBinding((ConstraintLayout) rootView, cancelButton, d, mapPin,
          searchedAddress);
    }
    // Only the three required views can reach this line. getResourceName turns the stored id into
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
