/*
 * Holds typed references to the four views with ids in the client splash layout and to its
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind finds each view
 * in order and throws on the first missing one, so a returned instance always has all four fields
 * set.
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

import com.zenbezo.treeinventry.R;

public final class ActivitySplashClientBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clientLogo;

  @NonNull
  public final TextView dummyTextView;

  @NonNull
  public final LinearLayout logoHolder;

  @NonNull
  public final ImageView splashTitle;

  private ActivitySplashClientBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clientLogo, @NonNull TextView dummyTextView,
      @NonNull LinearLayout logoHolder, @NonNull ImageView splashTitle) {
    this.rootView = rootView;
    this.clientLogo = clientLogo;
    this.dummyTextView = dummyTextView;
    this.logoHolder = logoHolder;
    this.splashTitle = splashTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashClientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashClientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns the layout root itself while parent still
    // supplies its layout params. Attaching happens below only when asked, and it then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash_client, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashClientBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any null lookup breaks here to the throw, with id naming the missing view. For example, a
    // layout without logoHolder yields a message ending in id/logoHolder, and splashTitle is never
    // looked up.
    missingId: {
      id = R.id.client_logo;
      ImageView clientLogo = ViewBindings.findChildViewById(rootView, id);
      if (clientLogo == null) {
        break missingId;
      }

      id = R.id.dummyTextView;
      TextView dummyTextView = ViewBindings.findChildViewById(rootView, id);
      if (dummyTextView == null) {
        break missingId;
      }

      id = R.id.logoHolder;
      LinearLayout logoHolder = ViewBindings.findChildViewById(rootView, id);
      if (logoHolder == null) {
        break missingId;
      }

      id = R.id.splashTitle;
      ImageView splashTitle = ViewBindings.findChildViewById(rootView, id);
      if (splashTitle == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a RelativeLayout; any other root
      // type fails with ClassCastException.
      return new ActivitySplashClientBinding((RelativeLayout) rootView, clientLogo, dummyTextView,
          logoHolder, splashTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
