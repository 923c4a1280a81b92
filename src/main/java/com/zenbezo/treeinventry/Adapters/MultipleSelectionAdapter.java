/*
 * Shows a searchable list of named choices, where each row has a check mark that is visible when
 * the item is flagged as selected. The constructor gives the same list to ArrayAdapter and copies
 * all its items into a second list. filter rebuilds the shared list from that copy, so getItem,
 * getCount and getView all see the filtered rows after notifyDataSetChanged. Selection state is
 * kept on each item, not in the adapter, so it survives filtering.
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

import com.zenbezo.treeinventry.Pojo.SelectFilterValues;
import com.zenbezo.treeinventry.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/*
 * Adapter will adapt the values from arraylist,
 * where we implemented the filter method to filter the values by name
 * */

public class MultipleSelectionAdapter extends ArrayAdapter<SelectFilterValues> implements View.OnClickListener , Filterable {
    private ArrayList<SelectFilterValues> dataSet;
    Context mContext;

    ListView listView;
    public static HashMap<Integer, String> myList = new HashMap<Integer, String>();
    /**
     * Full copy of the items as they were at construction. filter always searches this list, never
     * the narrowed list that is shown.
     */
    private ArrayList<SelectFilterValues> mFilteredDataset = null;
    // View lookup cache
    private static class ViewHolder {
        TextView inspectionName;
        ImageView inspectionImage;
    }

    public MultipleSelectionAdapter(ArrayList<SelectFilterValues> data, Context context) {
        super(context, R.layout.inspection_data_item, data);
        dataSet = data;
        mContext=context;
        mFilteredDataset = new ArrayList<SelectFilterValues>();
        mFilteredDataset.addAll(dataSet);
    }

    /**
     * Matches names by case-insensitive substring in the default locale. For items Pine and Oak,
     * the text O becomes o and keeps only Oak. An empty text restores every item.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clearing empties the list the adapter itself reads, and the caller's list too, because
        // the constructor passed that same object to ArrayAdapter.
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


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        final SelectFilterValues values = getItem(position);
        ViewHolder viewHolder; // view lookup cache stored in tag
        // The font asset is loaded again on every call to getView.
        Typeface tf_book = Typeface.createFromAsset(mContext.getAssets(),
                "AvenirLTStd-Book.otf");

        // A null convertView means no row is available for reuse, so one is inflated and its child
        // views are cached in the tag. A reused row gets its cached holder back instead.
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

        viewHolder.inspectionName.setText(values.getName());
        viewHolder.inspectionName.setTypeface(tf_book);

        // INVISIBLE keeps the check mark's space, so names stay aligned whether or not the row is
        // selected.
        if (dataSet.get(position).getSelected()) {
            viewHolder.inspectionImage.setVisibility(View.VISIBLE);
        } else {
            dataSet.get(position).setSelected(false);
            viewHolder.inspectionImage.setVisibility(View.INVISIBLE);
        }

        // Return the completed view to render on screen
        return convertView;
    }
}
