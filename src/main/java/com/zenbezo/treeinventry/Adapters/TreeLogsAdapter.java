/*
 * Shows tree log entries as cards, each with an S3 thumbnail loaded through a presigned link, the
 * submission date, the submitter and a photo count. When the shared flag
 * Global.fromSelectedTreeActivity is set, tapping a card fetches the full report from the server.
 * On success it resets shared image lists and answer state in Global and TrimDetailsMainActivity,
 * then opens that activity with the report, tree details and before/after image arrays as extras.
 * Account key, bucket, token and user ID come from shared preferences, and Global.s3 must be set
 * up before binding, which the constructor does.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Global.RoundedCornersTransform;
import com.zenbezo.treeinventry.Pojo.TreeLogs;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.TrimDetailsMainActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TreeLogsAdapter extends RecyclerView.Adapter<TreeLogsAdapter.ViewHolder>  {
        private List<TreeLogs> listdata;
        Typeface typeFace;
        Typeface typeFaceM;
        Typeface typeFaceHeavy;
        Context context;
        String userLogo, userName, templateName, assignByName, assignToName;
        SharedPreferences sharedPref;
        /**
         * Instance fields reused by every report fetch; each successful response first replaces
         * them with empty arrays and then fills them from the tapped report.
         */
        JSONArray beforeImages;
        JSONArray afterImages;

        /**
         * Loads the book and medium fonts from assets, opens the preferences file named by a
         * string resource, and sets up the S3 client here so onBindViewHolder can call Global.s3.
         */
        public TreeLogsAdapter(Context context, List<TreeLogs> listdata) {
            this.listdata = listdata;
            this.context = context;
            typeFace = Typeface.createFromAsset(context.getAssets(), "AvenirLTStd-Book.otf");
            typeFaceM = Typeface.createFromAsset(context.getAssets(), "AvenirLTStd-Medium.otf");
            sharedPref = context.getSharedPreferences(context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            Global.amazonS3Setup(context);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // attachToRoot is false because RecyclerView attaches the row itself.
            View listItem= layoutInflater.inflate(R.layout.activities_cards_row, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Thumbnail link stays valid for 24 hours
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.HOUR,24);
            Date date = cal.getTime();
            // The bucket argument is the "s3Bucket" preference plus "/thumbnails/" plus the
            // account key, for example "b" and "a" give "b/thumbnails/a", and the object key is
            // the log's image name; the link expires 24 hours after bind time.
            URL thumbnailUrl = Global.s3.generatePresignedUrl(sharedPref.getString("s3Bucket", "") + "/thumbnails/" +sharedPref.getString("accountKey", ""), listdata.get(position).getImage(), date );
            // Picasso loads asynchronously and rounds the corners before drawing into the holder's
            // image view.
            Picasso.get().load(thumbnailUrl.toString()).transform(new RoundedCornersTransform()).into(holder.imageView);

            // Captured as final so the click listener below can use it after this method returns.
            final JSONObject reportObj = listdata.get(position).getReportObj();

            // An empty date string is not passed to Global.convertDate.
            if (!listdata.get(position).getDate().isEmpty()){
                holder.submittedDate.setText(Global.convertDate(listdata.get(position).getDate()));
            }
            holder.submittedBy.setText("By " + listdata.get(position).getSubmittedBy());
            // Only counts above one use the plural string; for example count 3 gives "<photos> 3",
            // while 1 and 0 use the singular string.
            if (listdata.get(position).getCount()>1){
                holder.imageCount.setText(context.getResources().getString(R.string.photos) +" " + listdata.get(position).getCount());
            }
            else {
                holder.imageCount.setText(context.getResources().getString(R.string.photo) +" " + listdata.get(position).getCount());

            }

            holder.submittedDate.setTypeface(typeFace);
            holder.submittedBy.setTypeface(typeFace);
            holder.imageCount.setTypeface(typeFace);
            holder.submittedDateLabel.setTypeface(typeFace, Typeface.BOLD);
            // Rows get a click listener only while this shared flag is true.
            if (Global.fromSelectedTreeActivity){
                holder.singleRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    // A report without "_id" throws JSONException here, which is printed and no
                    // request is sent.
                    try {
                        getReportDetailsById(reportObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return listdata.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder{
            public ImageView imageView;
            public TextView submittedBy, submittedDate, imageCount, submittedDateLabel;
            public LinearLayout singleRow;
            public RelativeLayout relativeLayout;
            public ViewHolder(View itemView) {
                super(itemView);
                this.imageView = (ImageView) itemView.findViewById(R.id.trimImage);
                this.submittedBy = (TextView) itemView.findViewById(R.id.submittedBy);
                this.submittedDate = (TextView) itemView.findViewById(R.id.submittedDate);
                this.submittedDateLabel = (TextView) itemView.findViewById(R.id.submittedDateLabel);
                this.singleRow = (LinearLayout) itemView.findViewById(R.id.singleRow);
                this.imageCount = (TextView) itemView.findViewById(R.id.imageCount);

            }
        }


    /**
     * Shows the progress bar, then issues an async GET to Global.getReportDetailsById followed by
     * the report's "_id", with auth headers from preferences; both x-account-key and x-owner carry
     * the same accountKey value.
     */
    public void getReportDetailsById(final JSONObject reportObject) throws JSONException {
        Global.createAndStartProgressBar(context );
        AsyncHttpClient client = new AsyncHttpClient();
        client.addHeader("x-account-key", sharedPref.getString("accountKey", ""));
        client.addHeader("x-owner", sharedPref.getString("accountKey", ""));
        client.addHeader("x-access-token",  sharedPref.getString("authToken", ""));
        client.addHeader("Content-Type", "application/json");
        client.addHeader("x-application", "TAI");
        client.addHeader("x-user",  sharedPref.getString("userID", ""));
        client.get(Global.getReportDetailsById + reportObject.getString("_id"), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed request only hides the progress bar; no screen is opened.
                Global.stopProgressBar();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                JSONObject obj;
                // Reset first so a report without image keys sends "[]" rather than arrays left
                // from an earlier tap.
                beforeImages =  new JSONArray();
                afterImages =  new JSONArray();
                // A null or empty body skips navigation but still reaches the stopProgressBar call
                // at the end.
                if (responseString != null && !responseString.isEmpty()) {
                    try {
                        obj = new JSONObject(responseString);
                        final Intent intent = new Intent();
                        intent.setClass(context, TrimDetailsMainActivity.class);

                        String evaluation = "";
                        // A boolean "isTrimRequired" takes precedence; otherwise an "evaluation"
                        // string equal to "Trimmed" in any case maps to "Yes" and any other value
                        // to "No"; with neither key the value stays "". The image arrays come from
                        // the tapped report, not from the server response.
                        if (reportObject.has("isTrimRequired")) {
                            try {
                                // If this throws, evaluation stays "" and both image arrays stay
                                // empty, since the image reads come after it in the same try.
                                evaluation = reportObject.getBoolean("isTrimRequired")? "Yes" : "No";
                                if (reportObject.has("beforeTrimImages")) {
                                    beforeImages = reportObject.getJSONArray("beforeTrimImages");
                                }
                                if (reportObject.has("afterTrimImages")){
                                    afterImages = reportObject.getJSONArray("afterTrimImages");
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else  if (reportObject.has("evaluation")) {
                            try {
                                evaluation = reportObject.getString("evaluation").equalsIgnoreCase("Trimmed") ? "Yes" : "No" ;

                                if (reportObject.has("beforeTrimImages")) {
                                    beforeImages = reportObject.getJSONArray("beforeTrimImages");
                                }
                                if (reportObject.has("afterTrimImages")){
                                    afterImages = reportObject.getJSONArray("afterTrimImages");
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Clears the shared image lists so the detail screen does not start with
                        // images from a previously opened report.
                        Global.create_before_images_array.clear();
                        Global.create_after_images_array.clear();
                        Global.create_treetop_images_array.clear();
                        Global.create_treevicinity_images_array.clear();
                        Global.create_treetrunk_images_array.clear();
                        Global.create_delete_images_array.clear();

                        // Gives the detail activity a fresh static answers object and resets the
                        // shared question grid selection before it starts.
                        TrimDetailsMainActivity.answers = new JSONObject();
                        Global.mSelectedQuestionGrid = -20;

                        intent.putExtra("beforeTrimImages", beforeImages.toString());
                        intent.putExtra("afterTrimImages", afterImages.toString());
                        intent.putExtra("trimRequired", evaluation);
                        intent.putExtra("historyClicked", true);
                        intent.putExtra("reportObject", reportObject.toString());
                        // Tree details come from the server response at res.treeDetails; if either
                        // key is missing the JSONException lands in the outer catch and the
                        // activity is not started.
                        intent.putExtra("treeObject", obj.getJSONObject("res").getJSONObject("treeDetails").toString());

                        // Set before startActivity so the opened activity sees report-view mode:
                        // from reports, not editing, opened from history.
                        Global.fromMyReports = true;
                        Global.editReport = false;
                        Global.historyClicked = true;
                        context.startActivity(intent);

                    } catch (Exception e) {
                    }
                }
                // Runs whether navigation happened, the body was empty, or an exception was
                // swallowed, so the progress bar is always stopped after a successful HTTP
                // response.
                Global.stopProgressBar();
            }

        });
    }

}
