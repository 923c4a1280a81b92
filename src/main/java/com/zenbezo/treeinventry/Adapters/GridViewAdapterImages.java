/*
 * Shows a grid of photo tiles. Each tile loads the item's image with Picasso, either from a URL or
 * from a local file path, and hides its progress bar once the load succeeds or fails. Items with
 * no image show the camera drawable, and any pending load for that tile is cancelled. Only the
 * title's typeface is set here, not its text.
 */
package com.zenbezo.treeinventry.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenbezo.treeinventry.Pojo.GridItem;
import com.zenbezo.treeinventry.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class GridViewAdapterImages extends ArrayAdapter<GridItem> {
    private Context mContext;
    private int layoutResourceId;
    /**
     * The same list object that is given to super; getCount and getView read this field.
     */
    private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
    Typeface typeFace;

    public GridViewAdapterImages(Context mContext, int layoutResourceId, ArrayList<GridItem> mGridData) {
        super(mContext, layoutResourceId, mGridData);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.mGridData = mGridData;
        typeFace = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Book.otf");
    }

    /**
     * Updates grid data and refresh grid items.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        // Only this field changes; ArrayAdapter's getItem still reads the list passed to the
        // constructor.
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
            holder.progressBar = (ProgressBar) row.findViewById(R.id.progress);
            // The grey backing is set only when the row is first created; recycled rows keep it.
            holder.progressBar.setBackgroundColor(Color.GRAY);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        GridItem item = mGridData.get(position);
        // Only the typeface is set on the title; its text is not set here.
        holder.titleTextView.setTypeface(typeFace);

        // With a null image the tile is reset to the placeholder and the progress bar is hidden.
        if (item.getImage() == null) {
            // Cancelling matters on a recycled row, since a load still running for an earlier item
            // would otherwise draw over the camera image.
            Picasso.get().cancelRequest(holder.imageView);
            holder.imageView.setImageResource(R.drawable.camera);
            holder.progressBar.setVisibility(View.GONE);
        } else {

            // Any image string without "https" in it is loaded as a local File; the others are
            // loaded as a URL.
            if (!item.getImage().contains("https")) {
                // holder is assigned on two paths, so a final copy is needed for the anonymous
                // callback to use it.
                final ViewHolder finalHolder = holder;
                Picasso.get().load(new File(item.getImage())).placeholder(R.drawable.camera).noFade().into(holder.imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The bar is hidden whether the load succeeds or fails, so a broken image
                        // never leaves it showing.
                        finalHolder.progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        finalHolder.progressBar.setVisibility(View.GONE);
                    }
                });

            } else {

                final ViewHolder finalHolder = holder;
                // Remote images load from the string itself, with the same placeholder and
                // callbacks as local files.
                Picasso.get()
                        .load(item.getImage())
                        .placeholder(R.drawable.camera)
                        .noFade()
                        .into(holder.imageView, new Callback() {
                            @Override
                            public void onSuccess() {
                                finalHolder.progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                finalHolder.progressBar.setVisibility(View.GONE);
                            }
                        });
            }
        }


        return row;
    }

    static class ViewHolder {
        TextView titleTextView;
        ImageView imageView;
        ProgressBar progressBar;
    }
}
