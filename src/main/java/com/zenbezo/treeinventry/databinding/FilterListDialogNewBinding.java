/*
 * Binds the views of the filter_list_dialog_new layout: a title, a ListView, a reset TextView and
 * a SearchView, all held in final fields. inflate builds the tree from
 * R.layout.filter_list_dialog_new and hands its root to bind. bind finds each child by id, and the
 * constructor runs only if all of them exist. Otherwise bind throws, naming the first absent id in
 * lookup order. The root itself is cast to LinearLayout and returned by getRoot.
 */
package com.zenbezo.treeinventry.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenbezo.treeinventry.R;

public final class FilterListDialogNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView resetBtn;

  /**
   * Declared as android.widget.SearchView, so the view with this id must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SearchView search;

  private FilterListDialogNewBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogTitle,
      @NonNull ListView list, @NonNull TextView resetBtn, @NonNull SearchView search) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.list = list;
    this.resetBtn = resetBtn;
    this.search = search;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterListDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterListDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.filter_list_dialog_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterListDialogNewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id. For example, a missing
    // search view leaves id as R.id.search once the three earlier lookups pass.
    missingId: {
      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.resetBtn;
      TextView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.search;
      SearchView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new FilterListDialogNewBinding((LinearLayout) rootView, dialogTitle, list, resetBtn,
          search);
    }
    // The id is converted to its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
