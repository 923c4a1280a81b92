/*
 * Builds each row of a list of tree logs: species and id, address and tree photo. On the reports
 * screen only, it also shows a status text and a colored circle. The status text and color come
 * from the log's JSON report object, with fallbacks when keys are absent. Rows are not reused and
 * nothing is filtered, so the list given to the constructor is the one shown.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.MyReportsActivity;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import com.zenbezo.treeinventry.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ReportAdapter extends ArrayAdapter<TreeLogs> implements View.OnClickListener , Filterable {

    private ArrayList<TreeLogs> dataSet;
    Context mContext;

    ListView listView;
    public static HashMap<Integer, String> myList = new HashMap<Integer, String>();
    private ArrayList<TreeLogs> mFilteredDataset = null;
    // View lookup cache
    private static class ViewHolder {
        TextView treeNameId;
        TextView numberOfdays;
        TextView address;
        TextView txt_count;
        ImageView treeImage;
    }

    public ReportAdapter(ArrayList<TreeLogs> data, Context context) {
        super(context, R.layout.report_row, data);
        dataSet = data;
        mContext = context;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Each call inflates a fresh row and loads three font assets before it reads the item at the
     * given position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final TreeLogs dataModel = getItem(position);
        ViewHolder viewHolder; // view lookup cache stored in tag

        Typeface tf_book = Typeface.createFromAsset(mContext.getAssets(),
                "AvenirLTStd-Book.otf");
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Medium.otf");
        Typeface tfBold = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Heavy.otf");

        // A new row is inflated for every position
        viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.report_row, parent, false);
        viewHolder.numberOfdays = (TextView) convertView.findViewById(R.id.numberOfdays);
        viewHolder.treeNameId = (TextView) convertView.findViewById(R.id.treeNameId);
        viewHolder.address = (TextView) convertView.findViewById(R.id.address);
        viewHolder.treeImage = (ImageView) convertView.findViewById(R.id.treeImage);
        viewHolder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);

        convertView.setTag(viewHolder);


        // Defaults are an empty status text and a green circle. They are used when the JSON has no
        // matching keys or a lookup fails.
        String trimEval = "", color = "#7cd83a";

        TreeLogs treelogs = getItem(position);

        try {
            // An explicit evaluation string takes priority. Otherwise isTrimRequired chooses
            // between the trimmed and no-trim strings, and getBoolean throws JSONException if that
            // key is also missing.
            if (treelogs.getReportObj().has("evaluation")) {
                trimEval = treelogs.getReportObj().getString("evaluation");

            } else {
                if (treelogs.getReportObj().getBoolean("isTrimRequired")) {
                    trimEval = mContext.getResources().getString(R.string.trimmed);
                } else {
                    trimEval = mContext.getResources().getString(R.string.no_trim);
                }
            }

            //treePreviousStatus
            if (treelogs.getReportObj().has("treePreviousStatus")) {
                // The circle color is read from the nested treePreviousStatus object when that
                // object is present.
                color = treelogs.getReportObj().getJSONObject("treePreviousStatus").getString("color");
            }

        } catch (JSONException e) {
            // Both lookups share one try block, so a failure in the evaluation step skips the
            // color lookup. The row then keeps the defaults, an empty text and green.
            e.printStackTrace();
        }


        // The color string must be in a form Color.parseColor accepts, such as #RRGGBB. The circle
        // is drawn 30 by 30.
        viewHolder.txt_count.setBackground(Global.drawCircle(mContext, 30, 30, Color.parseColor(color)));
        // The title joins species and id; for example, Oak and 12 give Oak #12.
        viewHolder.treeNameId.setText(dataModel.getTreeSpecies() + " #" + dataModel.getTreeId());
        viewHolder.address.setText(dataModel.getAddress());
        viewHolder.numberOfdays.setText(trimEval);
        viewHolder.treeNameId.setTypeface(tf);
        viewHolder.address.setTypeface(tf_book);
        // Whether the badge and status text appear depends on which activity hosts the list,
        // tested through the context. On other screens GONE removes their space.
        if (mContext instanceof MyReportsActivity) {
            viewHolder.txt_count.setVisibility(View.VISIBLE);
            viewHolder.numberOfdays.setVisibility(View.VISIBLE); }
        else {
            viewHolder.txt_count.setVisibility(View.GONE);
            viewHolder.numberOfdays.setVisibility(View.GONE);
        }
        viewHolder.numberOfdays.setTypeface(tf, Typeface.BOLD);
        // Picasso loads the image in the background and sets it on the view once it is ready.
        Picasso.get()
                .load(dataModel.getImage())
                .into(viewHolder.treeImage);


        // Return the completed view to render on screen
        return convertView;
    }
}
