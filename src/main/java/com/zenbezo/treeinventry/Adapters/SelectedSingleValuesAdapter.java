/*
 * Searchable single-choice list whose check marks reflect filters held in shared Global maps
 * rather than in the items. The host activity, found by testing the context, decides which map is
 * consulted. A row is marked when its name appears among that map's values. filter rebuilds the
 * shown list, which ArrayAdapter also reads, from a copy taken at construction.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbezo.treeinventry.FiltersActivity;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.InProgressReportsFiltersActivity;
import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.ReportsFiltersActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/*
 * Adapter will adapt the values from arraylist,
 * where we implemented the filter method to filter the values by name
 * */

public class SelectedSingleValuesAdapter extends ArrayAdapter<SelectFilterValues> implements View.OnClickListener , Filterable {
    private ArrayList<SelectFilterValues> dataSet;
    Context mContext;

    ListView listView;
    public static HashMap<Integer, String> myList = new HashMap<Integer, String>();
    /**
     * Snapshot of all items made in the constructor. It stays complete while the shown list is
     * narrowed.
     */
    private ArrayList<SelectFilterValues> mFilteredDataset = null;
    // View lookup cache
    private static class ViewHolder {
        TextView inspectionName;
        ImageView inspectionImage;
    }

    public SelectedSingleValuesAdapter(ArrayList<SelectFilterValues> data, Context context) {
        super(context, R.layout.inspection_data_item, data);
        dataSet = data;
        mContext=context;
        mFilteredDataset = new ArrayList<SelectFilterValues>();
        mFilteredDataset.addAll(dataSet);
    }

    /**
     * Lowercases the text in the default locale and keeps items whose lowercased name contains it.
     * An empty text brings back every item, and notifyDataSetChanged then makes the list redraw
     * with the new rows.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dataSet.clear();
        if (charText.length() == 0) {
            dataSet.addAll(mFilteredDataset);
        } else {
            for (SelectFilterValues wp : mFilteredDataset) {
                if (wp.getName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    dataSet.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Rows are reused through the tag holder, so each visibility branch below sets the check mark
     * explicitly, both shown and hidden, for its matching screen.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        Typeface tf_book = Typeface.createFromAsset(mContext.getAssets(),
                "AvenirLTStd-Book.otf");
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.inspection_data_item, parent, false);
            viewHolder.inspectionName = (TextView) convertView.findViewById(R.id.probleTypeName);
            viewHolder.inspectionImage = (ImageView) convertView.findViewById(R.id.chkMarkImage);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Get the data item for this position
        final SelectFilterValues values = getItem(position);

        viewHolder.inspectionName.setText(values.getName());
        viewHolder.inspectionName.setTypeface(tf_book);

        // containsValue scans every map value, so the match is by displayed name, not by key. For
        // example, a row named Oak is marked when any filter value equals Oak exactly, with case
        // counted.
        if (mContext instanceof FiltersActivity) {
            if (Global.keyValueFilters.containsValue(values.getName()) ) {
                viewHolder.inspectionImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inspectionImage.setVisibility(View.GONE);
            }
        }

        // The three checks are independent of each other. When the context is none of these
        // screens, the check mark keeps the visibility of the freshly inflated layout or of the
        // recycled row.
        if (mContext instanceof ReportsFiltersActivity) {
            if (Global.keyValueFiltersReports.containsValue(values.getName()) ) {
                viewHolder.inspectionImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inspectionImage.setVisibility(View.GONE);
            }
        }

        if (mContext instanceof InProgressReportsFiltersActivity) {
            if (Global.keyValueFiltersReportsInPro.containsValue(values.getName()) ) {
                viewHolder.inspectionImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.inspectionImage.setVisibility(View.GONE);
            }
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
