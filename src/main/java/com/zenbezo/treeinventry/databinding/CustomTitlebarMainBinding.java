/*
 * Binds the custom_titlebar_main layout, a LinearLayout root holding a filter row, a search area
 * and two RelativeLayout title bars. inflate builds the views and calls bind, which looks up
 * eleven required descendants by id in a fixed order. The first one not found ends bind with a
 * NullPointerException naming its resource, so callers get either a binding with every field set
 * or no binding.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class CustomTitlebarMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView filterImg;

    @NonNull
    public final TextView filterLabel;

    /**
     * Container for filterImg and filterLabel. It is bound separately so callers can show, hide or
     * listen on the whole filter area.
     */
    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final ImageView menuBtn;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final ImageView scanBtn;

    /**
     * The LinearLayout around the search field, kept apart from searchText, which is the
     * SearchView itself.
     */
    @NonNull
    public final LinearLayout search;

    @NonNull
    public final SearchView searchText;

    @NonNull
    public final TextView title;

    /**
     * Unlike the other title-bar bindings, this titleBarLayout is looked up as a child and is not
     * the root. The root here is a LinearLayout.
     */
    @NonNull
    public final RelativeLayout titleBarLayout;

    @NonNull
    public final RelativeLayout titleBarLayout1;

    private CustomTitlebarMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView filterImg,
            @NonNull TextView filterLabel, @NonNull LinearLayout filterLayout,
            @NonNull ImageView menuBtn, @NonNull Button nextBtn, @NonNull ImageView scanBtn,
            @NonNull LinearLayout search, @NonNull SearchView searchText, @NonNull TextView title,
            @NonNull RelativeLayout titleBarLayout, @NonNull RelativeLayout titleBarLayout1) {
        this.rootView = rootView;
        this.filterImg = filterImg;
        this.filterLabel = filterLabel;
        this.filterLayout = filterLayout;
        this.menuBtn = menuBtn;
        this.nextBtn = nextBtn;
        this.scanBtn = scanBtn;
        this.search = search;
        this.searchText = searchText;
        this.title = title;
        this.titleBarLayout = titleBarLayout;
        this.titleBarLayout1 = titleBarLayout1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomTitlebarMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTitlebarMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_titlebar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomTitlebarMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup returns null when the id is not found below rootView. The break then skips
        // every later lookup. For example, if filterImg and scanBtn are both missing, only
        // filterImg is reported.
        missingId: {
            id = R.id.filterImg;
            ImageView filterImg = ViewBindings.findChildViewById(rootView, id);
            if (filterImg == null) {
                break missingId;
            }

            id = R.id.filterLabel;
            TextView filterLabel = ViewBindings.findChildViewById(rootView, id);
            if (filterLabel == null) {
                break missingId;
            }

            id = R.id.filterLayout;
            LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, id);
            if (filterLayout == null) {
                break missingId;
            }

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

            id = R.id.scanBtn;
            ImageView scanBtn = ViewBindings.findChildViewById(rootView, id);
            if (scanBtn == null) {
                break missingId;
            }

            id = R.id.search;
            LinearLayout search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.searchText;
            SearchView searchText = ViewBindings.findChildViewById(rootView, id);
            if (searchText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titleBarLayout;
            RelativeLayout titleBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout == null) {
                break missingId;
            }

            id = R.id.titleBarLayout1;
            RelativeLayout titleBarLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout1 == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. If the layout's root element is another type, this
            // throws a ClassCastException, not the missing-id error.
            return new CustomTitlebarMainBinding((LinearLayout) rootView, filterImg, filterLabel,
                    filterLayout, menuBtn, nextBtn, scanBtn, search, searchText, title,
                    titleBarLayout, titleBarLayout1);
        }
        // Turns the numeric id into its resource name, such as the package-qualified id entry, so
        // the failure message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
