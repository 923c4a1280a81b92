/*
 * Searchable list of tree species with a check mark on the species whose name equals, ignoring
 * case, the one stored statically in SelectTreeSpeciesActivity. filter rebuilds the shown list,
 * which ArrayAdapter also reads, from a copy of all items made in the constructor. Rows use their
 * own layout, with the name in the typeName view.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbezo.treeinventry.Pojo.SelectTreeValues;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.SelectTreeSpeciesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class SelectedValesAdapter_Tree extends ArrayAdapter<SelectTreeValues> implements View.OnClickListener {
    private ArrayList<SelectTreeValues> dataSet;
    Context mContext;
    ListView listView;
    public static HashMap<Integer, String> myList = new HashMap<Integer, String>();
    /**
     * Complete copy of the species list. filter always reads from this list.
     */
    private ArrayList<SelectTreeValues> mFilteredDataset = null;
    int selectedIndex = -1;


    public void setSelectedIndex(int ind){
        this.selectedIndex = ind;
    }

    // View lookup cache
    private static class ViewHolder {
        TextView inspectionName;
        ImageView inspectionImage;
    }

    public SelectedValesAdapter_Tree(ArrayList<SelectTreeValues> data, Context context) {
        super(context, R.layout.inspection_data_item, data);
        dataSet = data;
        mContext = context;
        mFilteredDataset = new ArrayList<SelectTreeValues>();
        mFilteredDataset.addAll(dataSet);
    }

    /**
     * Case-insensitive substring search on the name; for example, the text MAP keeps Maple and
     * drops Oak. An empty text restores the full list.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        dataSet.clear();
        if (charText.length() == 0) {
            dataSet.addAll(mFilteredDataset);
        } else {
            for (SelectTreeValues wp : mFilteredDataset) {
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

        ViewHolder viewHolder; // view lookup cache stored in tag
        Typeface tf_book = Typeface.createFromAsset(mContext.getAssets(),
                "AvenirLTStd-Book.otf");
        HashMap<Integer, Boolean> radioButtonState = new HashMap<Integer, Boolean>();

        // Each row is inflated once and its child views are cached in the tag, so reused rows skip
        // the view lookups.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.inspection_data_item_new, parent, false);
            viewHolder.inspectionName = (TextView) convertView.findViewById(R.id.typeName);
            viewHolder.inspectionImage = (ImageView) convertView.findViewById(R.id.chkMarkImage);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        SelectTreeValues values = getItem(position);

        viewHolder.inspectionName.setText(values.getName());

        viewHolder.inspectionName.setTypeface(tf_book);
        viewHolder.inspectionImage.setVisibility(View.INVISIBLE);
        // equalsIgnoreCase returns false for a null argument, so when no species has been chosen
        // every row hides its mark. GONE also removes the mark's space in the row.
        if (dataSet.get(position).getName().equalsIgnoreCase(SelectTreeSpeciesActivity.selectedTreeSpecies)) {
            viewHolder.inspectionImage.setVisibility(View.VISIBLE);
        }else{
            viewHolder.inspectionImage.setVisibility(View.GONE);
        }

        return convertView;
    }
}
