/*
 * Binds the datepicker_layout dialog content: a LinearLayout root with a title, a DatePicker, a
 * year Switch and three action views. inflate builds the views and calls bind, which checks for
 * six required descendants in field order. The first one missing ends bind with a
 * NullPointerException naming its resource id. Callers then read the fields directly to wire up
 * listeners.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class DatepickerLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * anyButton and showResultsBtn are Buttons, while resetBtn is a TextView. The field types
     * follow the view classes found in the layout.
     */
    @NonNull
    public final Button anyButton;

    @NonNull
    public final DatePicker datePicker1;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView resetBtn;

    @NonNull
    public final Button showResultsBtn;

    /**
     * Uses the framework Switch, not a compat switch, so its API and look follow the platform
     * version.
     */
    @NonNull
    public final Switch yearSwitch;

    private DatepickerLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button anyButton,
            @NonNull DatePicker datePicker1, @NonNull TextView dialogTitle,
            @NonNull TextView resetBtn, @NonNull Button showResultsBtn,
            @NonNull Switch yearSwitch) {
        this.rootView = rootView;
        this.anyButton = anyButton;
        this.datePicker1 = datePicker1;
        this.dialogTitle = dialogTitle;
        this.resetBtn = resetBtn;
        this.showResultsBtn = showResultsBtn;
        this.yearSwitch = yearSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DatepickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is detached and its layout params are left to whoever
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DatepickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, the root is appended to parent by addView. This needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.datepicker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DatepickerLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Checks run anyButton, datePicker1, dialogTitle, resetBtn, showResultsBtn, yearSwitch.
        // For example, if dialogTitle is absent, the lookups for resetBtn and later views never
        // run, and dialogTitle is the id reported.
        missingId: {
            id = R.id.anyButton;
            Button anyButton = ViewBindings.findChildViewById(rootView, id);
            if (anyButton == null) {
                break missingId;
            }

            id = R.id.datePicker1;
            DatePicker datePicker1 = ViewBindings.findChildViewById(rootView, id);
            if (datePicker1 == null) {
                break missingId;
            }

            id = R.id.dialogTitle;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            id = R.id.resetBtn;
            TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
            if (resetBtn == null) {
                break missingId;
            }

            id = R.id.showResultsBtn;
            Button showResultsBtn = ViewBindings.findChildViewById(rootView, id);
            if (showResultsBtn == null) {
                break missingId;
            }

            id = R.id.yearSwitch;
            Switch yearSwitch = ViewBindings.findChildViewById(rootView, id);
            if (yearSwitch == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new DatepickerLayoutBinding((LinearLayout) rootView, anyButton, datePicker1,
                    dialogTitle, resetBtn, showResultsBtn, yearSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
