/*
 * Binds the custom_titlebar_trim layout, a title bar with save and submit actions instead of menu
 * and next. inflate builds the views and calls bind, which finds saveBtn, submitBtn and title as
 * children and exposes the RelativeLayout root both through getRoot() and as titleBarLayout. Any
 * missing child makes bind throw a NullPointerException naming it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class CustomTitlebarTrimBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * saveBtn and submitBtn are TextViews, not Buttons, so only TextView methods are available on
     * them without a cast.
     */
    @NonNull
    public final TextView saveBtn;

    @NonNull
    public final TextView submitBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleBarLayout;

    private CustomTitlebarTrimBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView saveBtn, @NonNull TextView submitBtn, @NonNull TextView title,
            @NonNull RelativeLayout titleBarLayout) {
        this.rootView = rootView;
        this.saveBtn = saveBtn;
        this.submitBtn = submitBtn;
        this.title = title;
        this.titleBarLayout = titleBarLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTitlebarTrimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTitlebarTrimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent contributes layout params here. Attaching is a separate addView step, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.custom_titlebar_trim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTitlebarTrimBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If saveBtn is found but submitBtn is not, the break leaves id equal to R.id.submitBtn,
        // and the exception reports that name.
        missingId: {
            id = R.id.saveBtn;
            TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }

            id = R.id.submitBtn;
            TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Uses the root for titleBarLayout instead of searching, so the two references always
            // match.
            RelativeLayout titleBarLayout = (RelativeLayout) rootView;

            return new CustomTitlebarTrimBinding((RelativeLayout) rootView, saveBtn, submitBtn,
                    title, titleBarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
