/*
 * Binds the custom_titlebar_new layout. Its structure matches the plain title bar: a
 * RelativeLayout root, three required children and the root itself exposed as titleBarLayout.
 * inflate and bind work together so that a binding exists only when menuBtn, nextBtn and title are
 * all found. Otherwise a NullPointerException names the first missing id.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class CustomTitlebarNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView menuBtn;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleBarLayout;

    private CustomTitlebarNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuBtn,
            @NonNull Button nextBtn, @NonNull TextView title,
            @NonNull RelativeLayout titleBarLayout) {
        this.rootView = rootView;
        this.menuBtn = menuBtn;
        this.nextBtn = nextBtn;
        this.title = title;
        this.titleBarLayout = titleBarLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTitlebarNewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached. The caller must add getRoot() to a parent before it is shown.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTitlebarNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by addView after inflation, so a null parent is acceptable only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.custom_titlebar_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTitlebarNewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in the order menuBtn, nextBtn, title. The first null jumps past the return
        // to the throw, with id identifying that view.
        missingId: {
            id = R.id.menuBtn;
            ImageView menuBtn = ViewBindings.findChildViewById(rootView, id);
            if (menuBtn == null) {
                break missingId;
            }

            id = R.id.nextBtn;
            Button nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // titleBarLayout is the root view itself, not a looked-up child, so it is the same
            // object that getRoot() returns.
            RelativeLayout titleBarLayout = (RelativeLayout) rootView;

            return new CustomTitlebarNewBinding((RelativeLayout) rootView, menuBtn, nextBtn, title,
                    titleBarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
