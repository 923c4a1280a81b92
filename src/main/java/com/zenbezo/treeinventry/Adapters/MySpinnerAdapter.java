/*
 * Spinner adapter that draws every item, both in the closed spinner and in the dropdown, as a
 * TextView in the Book font, which is loaded once per adapter.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class MySpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Field initializers run after the super constructor returns, so getContext already holds the
     * context here.
     */
    Typeface font=Typeface.createFromAsset(getContext().getAssets(), "AvenirLTStd-Book.otf");

    public MySpinnerAdapter(Context context, int resource, List<String> items) {
        super(context, resource, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast needs the resource's root view to be a TextView. The closed spinner text is set
        // to 14 sp, while dropdown rows keep the size from their layout.
        TextView newView = (TextView) super.getView(position, convertView, parent);
        newView.setTextSize(14);
        newView.setTypeface(font);
        return newView;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView newView = (TextView) super.getDropDownView(position, convertView, parent);
        newView.setTypeface(font);
        return newView;

    }
}
