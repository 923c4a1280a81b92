/*
 * Binds the delete_tree_dialog layout, which exposes no child views, only its LinearLayout root.
 * inflate builds the views and calls bind, which checks that the root is non-null and casts it.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenbezo.treeinventry.R;

public final class DeleteTreeDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private DeleteTreeDialogBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeleteTreeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeleteTreeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.delete_tree_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeleteTreeDialogBinding bind(@NonNull View rootView) {
        // With no child lookups to fail on, this null check is the only validation bind makes. A
        // null view gets a NullPointerException whose message is just "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a LinearLayout makes this cast throw a ClassCastException.
        return new DeleteTreeDialogBinding((LinearLayout) rootView);
    }
}
