/*
 * Binds the custom_titlebar layout to typed fields. inflate builds the views and delegates to
 * bind, which resolves menuBtn, nextBtn and title as children and reuses the root itself as
 * titleBarLayout. A missing child stops bind with a NullPointerException that names the resource,
 * so a binding is built only when all three children exist.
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

public final class CustomTitlebarBinding implements ViewBinding {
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

    private CustomTitlebarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView menuBtn,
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
    public static CustomTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTitlebarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params. With true, the root is
        // added to parent, so parent cannot be null in that case.
        View root = inflater.inflate(R.layout.custom_titlebar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTitlebarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The break carries control to the throw below with id still set to the failed lookup. For
        // example, if title is absent, the message names R.id.title's resource name.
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

            // No lookup is made for titleBarLayout: the field is the root view itself, so
            // getRoot() and titleBarLayout return the same object.
            RelativeLayout titleBarLayout = (RelativeLayout) rootView;

            return new CustomTitlebarBinding((RelativeLayout) rootView, menuBtn, nextBtn, title,
                    titleBarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
