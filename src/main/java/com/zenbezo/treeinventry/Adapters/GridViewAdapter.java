/*
 * Shows a grid of image tiles with titles. For each tile it loads the selected or deselected image
 * with Picasso by comparing the position with a global index: Global.mSelectedTreeSpeciesGrid when
 * the context is SelectTreeSpeciesActivity, and Global.mSelectedQuestionGrid otherwise. Callers
 * change that index and call notifyDataSetChanged to move the highlight.
 */
package com.zenbezo.treeinventry.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.GridItem;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.SelectTreeSpeciesActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<GridItem> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * The same list object that is given to super; getCount and getView read this field.
     */
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    Typeface typeFace;

    public GridViewAdapter(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        this.typeFace = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Book.otf");
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        // Only this field changes. ArrayAdapter's getItem still reads the list passed to the
        // constructor, so the two agree only when the same list is passed, as CustomAdapter does.
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGridData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Book.otf");

        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // mContext must be an Activity, or this cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) row.findViewById(R.id.grid_text);
            holder.imageView = (ImageView) row.findViewById(R.id.grid_image);
            row.setTag(holder);
        } else {
            // A recycled row reuses its holder, so the views are looked up only once per row view.
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = mGridData.get(position);
        holder.titleTextView.setText(item.getTitle());
        holder.titleTextView.setTypeface(typeFace);

        // The host decides which global index marks the selected tile; a position equal to that
        // index gets the selected image.
        if (mContext instanceof SelectTreeSpeciesActivity) {
            if (position == Global.mSelectedTreeSpeciesGrid) {
                // Picasso shows icn_plus until the image loads and skips the fade-in.
                Picasso.get().load(item.getImageSelected()).placeholder(R.drawable.icn_plus).noFade().into(holder.imageView);
            } else {
                Picasso.get().load(item.getImageDeselected()).placeholder(R.drawable.icn_plus).noFade().into(holder.imageView);
            }
        } else {
            if (position == Global.mSelectedQuestionGrid) {
                Picasso.get().load(item.getImageSelected()).placeholder(R.drawable.icn_plus).noFade().into(holder.imageView);
            } else {
                Picasso.get().load(item.getImageDeselected()).placeholder(R.drawable.icn_plus).noFade().into(holder.imageView);
            }
        }

        return row;
    }

    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
    }
}
