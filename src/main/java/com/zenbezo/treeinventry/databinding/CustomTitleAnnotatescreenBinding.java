/*
 * Binds the custom_title_annotatescreen layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds five required child views by id and stores them with the
 * RelativeLayout root. If any child is missing, bind throws a NullPointerException naming that id,
 * so every binding that gets built holds all six references.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class CustomTitleAnnotatescreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView nextBtn;

    @NonNull
    public final ProgressBar pBar;

    @NonNull
    public final ImageView redoBtn;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView undoBtn;

    private CustomTitleAnnotatescreenBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView nextBtn, @NonNull ProgressBar pBar, @NonNull ImageView redoBtn,
            @NonNull TextView title, @NonNull ImageView undoBtn) {
        this.rootView = rootView;
        this.nextBtn = nextBtn;
        this.pBar = pBar;
        this.redoBtn = redoBtn;
        this.title = title;
        this.undoBtn = undoBtn;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTitleAnnotatescreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTitleAnnotatescreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_title_annotatescreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTitleAnnotatescreenBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.nextBtn;
            TextView nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.pBar;
            ProgressBar pBar = ViewBindings.findChildViewById(rootView, id);
            if (pBar == null) {
                break missingId;
            }

            id = R.id.redoBtn;
            ImageView redoBtn = ViewBindings.findChildViewById(rootView, id);
            if (redoBtn == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.undoBtn;
            ImageView undoBtn = ViewBindings.findChildViewById(rootView, id);
            if (undoBtn == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout. Any other root type fails
            // here with a ClassCastException instead of the missing-id message.
            return new CustomTitleAnnotatescreenBinding((RelativeLayout) rootView, nextBtn, pBar,
                    redoBtn, title, undoBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
